/*
 * Maps one JSON geo service's response onto the JsonGeoLocator hooks. Each getter reads one
 * response key as a string, and a missing key becomes an empty string through getJsonString.
 */
package com.welsarix.info.e.geo;

import com.welsarix.adcontainer.R;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONObject;

/** Returns geo info based on <a href="http://freegeoip.net">freegeoip.net</a> API. */
final class FreeGeoIpProvider extends JsonGeoLocator {

    @Override
    protected final Collection getUrls() {
        // There is only one URL, so fetchJson has no fallback inside this provider;
        // CompositeGeoLocator moves on to the next provider instead.
        return Arrays.asList(context.getString(R.string.welsarix_freegeoip_url));
    }

    @Override protected final String getCountryCode(final JSONObject json) {
        return getJsonString("country_code", json);
    }

    @Override protected final String getCity(final JSONObject json) {
        return getJsonString("city", json);
    }

    @Override protected final String getRegion(final JSONObject json) {
        return getJsonString("region_code", json);
    }

    @Override protected final String getTimeZone(final JSONObject json) {
        return getJsonString("time_zone", json);
    }

    /**
     * Latitude and longitude are returned as raw strings. JsonGeoLocator parses them and falls
     * back to empty coordinates if either one is blank or unparseable.
     */
    @Override protected final String getLatitude(final JSONObject json) {
        return getJsonString("latitude", json);
    }

    @Override protected final String getLongitude(final JSONObject json) {
        return getJsonString("longitude", json);
    }

    @Override protected final String extractIp(final JSONObject json) {
        return getJsonString("ip", json);
    }
}
