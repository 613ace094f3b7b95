/*
 * Template for geo providers that answer with a single JSON object. locate stores the context,
 * checks the network, fetches the first URL that answers through fetchJson, and parses the result
 * through the subclass field hooks. getIp is overridden so an IP lookup runs the full geo request
 * and returns its ip field. A null JSON object or any exception while parsing gives
 * GeoResult.EMPTY, while missing fields only become empty strings.
 */
package com.welsarix.info.e.geo;

import android.content.Context;
import android.util.Log;

import com.welsarix.info.location.Coordinates;
import com.welsarix.info.location.GeoFormatter;
import com.welsarix.info.location.GeoInfo;
import com.welsarix.info.location.GeoSource;
import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.utils.network.NetworkUtils;

import java.util.TimeZone;

import org.json.JSONObject;

abstract class JsonGeoLocator extends JsonUrlSource implements GeoLocator {

    @Override
    public final GeoResult locate(Context context) {
        // This must be set before fetchJson, because subclasses read context in getUrls to resolve
        // their URL resources.
        this.context = context;
        if (!NetworkUtils.isNetworkConnected(context)) { return GeoResult.EMPTY; }

        return parseGeo(fetchJson());
    }

    @Override public final String getIp(final Context context) {
        return locate(context).ip;
    }

    /**
     * @return GeoResult built from the passed {@code json}. If one of the required
     * fields is missing or in unexpected format, it's replaced with empty string "".
     * Can also return {@link GeoResult#EMPTY} if public API stopped working.
     */
    private GeoResult parseGeo(JSONObject json) {
        if (json == HttpRequestUtil.NULL_JSON_OBJECT) { return GeoResult.EMPTY; }

        try {
            // TimeZone.getTimeZone returns GMT for an unknown or empty ID, so a missing time zone
            // field still yields a zone instead of failing.
            final TimeZone timeZone = TimeZone.getTimeZone(getTimeZone(json));

            final GeoInfo.Builder builder = GeoInfo.builder();
            builder.coordinates = parseCoordinates(json);
            builder.region = getRegion(json);
            builder.city = getCity(json);
            builder.country = GeoFormatter.normalize(getCountryCode(json));
            builder.timeZone = GeoFormatter.normalize(timeZone);
            final GeoInfo geo = builder.build();

            return new GeoResult(geo, extractIp(json));
        } catch (Exception ex) {
            Log.e("[Acme]", "Cannot get Geo info using", ex);
            return GeoResult.EMPTY;
        }
    }

    private Coordinates parseCoordinates(final JSONObject json) {
        final String rawLatitude = getLatitude(json);
        final String rawLongitude = getLongitude(json);

        // If either coordinate is blank there is no usable position. For example, lat "52.1" with
        // lon "" gives Coordinates.EMPTY rather than half a pair.
        if (rawLatitude.isEmpty() || rawLongitude.isEmpty()) { return Coordinates.EMPTY; }

        try {
            final double latitude = Double.parseDouble(rawLatitude);
            final double longitude = Double.parseDouble(rawLongitude);
            return new Coordinates(latitude, longitude, GeoSource.IP_ADDRESS_SOURCE);
        } catch (Exception e) {
            return Coordinates.EMPTY;
        }
    }

    protected abstract String getLatitude(JSONObject json);
    protected abstract String getLongitude(JSONObject json);
    protected abstract String getCountryCode(JSONObject json);
    protected abstract String getCity(JSONObject json);
    protected abstract String getRegion(JSONObject json);
    protected abstract String getTimeZone(JSONObject json);
}
