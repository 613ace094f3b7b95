/*
 * Location-source codes with a reverse lookup by number.
 */
package com.welsarix.info.location;

/** Where a location came from, as OpenRTB numbers it. */
public enum GeoSource {
    UNKNOWN(0), IP_ADDRESS_SOURCE(2);

    public final int value;

    GeoSource(int value) {
        this.value = value;
    }

    /**
     * Any unlisted code, such as 1, maps to UNKNOWN rather than failing.
     */
    public static GeoSource fromValue(int value) {
        for (GeoSource source : values()) {
            if (source.value == value) {
                return source;
            }
        }
        return UNKNOWN;
    }
}
