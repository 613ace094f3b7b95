/*
 * Declaration order gives ordinals 0 to 6, so reordering changes the numbers.
 */
package com.welsarix.info.device;

/** The kinds of connection, as OpenRTB numbers them. */
public enum ConnectionType {
    UNKNOWN, ETHERNET, WIFI, CELL_NETWORK_UNKNOWN, CELL_NETWORK_2G, CELL_NETWORK_3G, CELL_NETWORK_4G
}
