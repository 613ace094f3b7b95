/*
 * Runs the two JSON geo providers in order behind the GeoLocator interface. After a network check
 * it builds a new provider list on each call and returns the first result that is not the shared
 * EMPTY instance.
 */
package com.welsarix.info.e.geo;

import android.content.Context;

import com.welsarix.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Asks each geo provider in turn and returns the first non-empty result. */
public final class CompositeGeoLocator implements GeoLocator {

    @Override public final GeoResult locate(final Context context) {
        if (!NetworkUtils.isNetworkConnected(context)) { return GeoResult.EMPTY; }

        final List<JsonGeoLocator> geoProviders = new ArrayList<>(Arrays.asList(
                new FreeGeoIpProvider(), new IpApiProvider()));

        for (GeoLocator locator : geoProviders) {
            GeoResult geo = locator.locate(context);
            // This is an identity check, so any result a provider builds counts as a hit, even if
            // some of its fields are blank.
            if (geo != GeoResult.EMPTY) { return geo; }
        }

        return GeoResult.EMPTY;
    }
}
