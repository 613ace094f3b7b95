/*
 * Adds the public IP to GeoInfo. Other code compares against EMPTY by identity to detect a failed
 * lookup.
 */
package com.welsarix.info.e.geo;

import com.welsarix.info.location.GeoInfo;

public final class GeoResult extends GeoInfo {
    public static final GeoResult EMPTY = new GeoResult(GeoInfo.EMPTY, "");
    public final String ip;

    public GeoResult(final GeoInfo info, final String ip) {
        super(info.coordinates, info.country, info.city, info.region, info.timeZone);
        this.ip = ip;
    }
}
