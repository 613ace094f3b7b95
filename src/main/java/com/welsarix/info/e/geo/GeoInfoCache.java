/*
 * Stores one IP-based location lookup in shared preferences, using string resource IDs as keys.
 * fetchValue runs the composite locator and writes every field, and read rebuilds a GeoResult from
 * those keys. isInvalid tells the ExpiringCachedInfo base whether a stored result can be used. A
 * static weak reference, shared by all instances, serves as an in-memory shortcut so repeated
 * reads can skip the preference lookups until the object is collected.
 */
package com.welsarix.info.e.geo;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsarix.adcontainer.R;
import com.welsarix.info.cache.ExpiringCachedInfo;
import com.welsarix.info.location.Coordinates;
import com.welsarix.info.location.GeoInfo;
import com.welsarix.info.location.GeoSource;

import java.lang.ref.WeakReference;

/**
 * Caches the geo info and public IP in shared preferences, refreshing it
 * through {@link CompositeGeoLocator}.
 */
public final class GeoInfoCache extends ExpiringCachedInfo {
    /**
     * It starts as EMPTY, which read treats as a miss. The weak reference lets the result be
     * garbage-collected instead of being held by the static field.
     */
    private static WeakReference<GeoResult> cachedGeo = new WeakReference<>(GeoResult.EMPTY);

    public GeoInfoCache(Context context) {
        super(context);
    }

    @Override public final Object read(SharedPreferences prefs) {
        GeoResult geo = cachedGeo == null ? GeoResult.EMPTY : cachedGeo.get();
        if (geo != null && geo != GeoResult.EMPTY) { return geo; }

        // The coordinate source is stored as its int value and mapped back here with
        // GeoSource.fromValue.
        Coordinates coordinates = new Coordinates(
                /* latitude */ getDouble(R.string.web_geo_lat, prefs),
                /* longitude */ getDouble(R.string.web_geo_lon, prefs),
                /* source */ GeoSource.fromValue(getInt(R.string.geo_source, prefs)));

        GeoInfo.Builder builder = GeoInfo.builder();
        builder.coordinates = coordinates;
        builder.region = getStringValue(R.string.geo_region, prefs);
        builder.city = getStringValue(R.string.web_geo_city, prefs);
        builder.country = getStringValue(R.string.web_geo_country, prefs);
        builder.timeZone = getStringValue(R.string.web_geo_utcoffset, prefs);
        GeoInfo info = builder.build();
        GeoResult result = new GeoResult(info, getStringValue(R.string.public_device_ip, prefs));
        cachedGeo = new WeakReference<>(result);
        return result;
    }

    @Override public final boolean isInvalid(Object cachedObject) {
        GeoResult geo = (GeoResult) cachedObject;
        // Any result with an empty country is invalid, including EMPTY from a failed lookup.
        return geo.country.equals("");
    }

    @Override public final Object fetchValue(SharedPreferences.Editor prefsEditor) {
        GeoResult geo = new CompositeGeoLocator().locate(context);
        cachedGeo = new WeakReference<>(geo);

        putDouble(prefsEditor, R.string.web_geo_lat, geo.coordinates.latitude);
        putDouble(prefsEditor, R.string.web_geo_lon, geo.coordinates.longitude);
        putInt(prefsEditor, R.string.geo_source, geo.coordinates.source.value);
        putString(prefsEditor, R.string.web_geo_country, geo.country);
        putString(prefsEditor, R.string.web_geo_city, geo.city);
        putString(prefsEditor, R.string.geo_region, geo.region);
        putString(prefsEditor, R.string.web_geo_utcoffset, geo.timeZone);
        putString(prefsEditor, R.string.public_device_ip, geo.ip);

        return geo;
    }

    /**
     * This is 45 minutes: 45 * 60 * 1000 = 2,700,000 ms, which fits in int arithmetic before
     * widening to long.
     */
    @Override public final long getMaxAgeMillis() { return 45 * 60 * 1000; }
}
