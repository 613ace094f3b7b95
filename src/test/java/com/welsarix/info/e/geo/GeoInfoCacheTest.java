/*
 * Checks that GeoInfoCache asks the local server's geo lookup once and answers a second instance
 * from what it stored, and that IpInfoProvider reports the loopback address.
 */
package com.welsarix.info.e.geo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class GeoInfoCacheTest {

    private final LocalServer server = LocalServer.start();

    @Test
    public void geoInfoIsLookedUpOnceThenServedFromTheCache() {
        Context context = RuntimeEnvironment.getApplication();
        // The lookup counter is read first, since only the difference made by this test is
        // checked.
        int lookups = server.ads.geo.lookups.get();

        GeoResult geo = (GeoResult) new GeoInfoCache(context).get();
        // A separate instance on the same context is answered from the stored result, so the cache
        // outlives the object that filled it.
        GeoResult cached = (GeoResult) new GeoInfoCache(context).get();

        // the local table places loopback callers in Tehran
        assertEquals(Arrays.asList("IR", "Tehran", "127.0.0.1", 35.6944), Arrays.asList(geo.country, geo.city, geo.ip, geo.coordinates.latitude));
        assertEquals(geo.country, cached.country);
        assertEquals(lookups + 1, server.ads.geo.lookups.get());
        assertEquals("127.0.0.1", new IpInfoProvider().getIp(context));
    }
}
