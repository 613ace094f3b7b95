/*
 * Adapts a second JSON geo service to the JsonGeoLocator hooks. It reads a single URL from a
 * string resource and maps each field to that service's key names, with missing keys returned as
 * empty strings.
 */
package com.welsarix.info.e.geo;

import com.welsarix.adcontainer.R;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONObject;

/** Returns geo info based on <a href="http://ip-api.com">ip-api.com</a> API. */
final class IpApiProvider extends JsonGeoLocator {

    @Override
    protected final Collection getUrls() {
        // This provider has a single URL; when it fails, CompositeGeoLocator has no later provider
        // to try.
        return Arrays.asList(context.getString(R.string.welsarix_ip_api_url));
    }

    @Override protected final String getCountryCode(final JSONObject json) {
        return getJsonString("countryCode", json);
    }

    @Override protected final String getCity(final JSONObject json) {
        return getJsonString("city", json);
    }

    @Override protected final String getRegion(final JSONObject json) {
        return getJsonString("region", json);
    }

    @Override protected final String getTimeZone(final JSONObject json) {
        return getJsonString("timezone", json);
    }

    @Override protected final String getLatitude(final JSONObject json) {
        return getJsonString("lat", json);
    }

    @Override protected final String getLongitude(final JSONObject json) {
        return getJsonString("lon", json);
    }

    /**
     * This service reports the caller's public IP under the query key rather than an ip key.
     */
    @Override protected final String extractIp(final JSONObject json) {
        return getJsonString("query", json);
    }
}
