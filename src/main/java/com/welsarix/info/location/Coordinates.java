/*
 * Immutable point with its source; EMPTY, at 0,0 with an UNKNOWN source, is the default that
 * GeoInfo builders start from.
 */
package com.welsarix.info.location;

public final class Coordinates {

    public static final Coordinates EMPTY = new Coordinates(0, 0, GeoSource.UNKNOWN);

    public final double latitude;
    public final double longitude;
    public final GeoSource source;

    public Coordinates(double latitude, double longitude, GeoSource source) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.source = source;
    }
}
