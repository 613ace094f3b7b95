/*
 * Immutable snapshot, constructible only within its package, holding the connection type.
 */
package com.welsarix.info.device;

/** Facts about the device at the time it was asked. */
public final class DeviceInfo {

    public final ConnectionType connectionType;

    DeviceInfo(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }
}
