/*
 * Runs BannerContainer end to end against the local ad server, with ShadowAdWebView so that loads
 * finish and archives get written. One test follows a banner through its load, the targeting sent
 * with the request, a single show from the cached archive, the empty cache after it, and the timed
 * refresh. Another covers loads that cache nothing: empty markup succeeds and reloads, and an
 * archive that cannot be saved fails. The last maps banner sizes to placement types, including
 * sizes read from layout attributes.
 */
package com.welsarix.adcontainer;

import static com.welsarix.SdkTesting.archive;
import static com.welsarix.SdkTesting.await;
import static com.welsarix.SdkTesting.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;

import com.welsarix.SdkTesting.Events;
import com.welsarix.ShadowAdWebView;
import com.welsarix.adcontainer.context.PlacementType;
import com.welsarix.info.provided.UserKeywords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import localserver.AdServer;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdWebView.class)
public class BannerContainerTest {

    /**
     * JUnit builds a fresh instance for every test method, so each test gets new field values and
     * a resumed activity.
     */
    private final LocalServer server = LocalServer.start();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerIsCachedThenShownOnceAndRefreshed() throws Exception {
        server.ads.place("banner-home", AdServer.Kind.BANNER);
        // The 30 matches the thirty seconds the clock is moved on for the refresh further down.
        BannerContainer banner = new BannerContainer(activity, 320, 50, 30, "banner-home");
        banner.addTargetingData(new UserKeywords().addKeywords("news"));
        Events events = new Events();

        banner.loadAd(events);
        await(() -> !events.seen.isEmpty());
        // The last request the server saw is this load's. Its parameters show that the keyword was
        // sent and that gdpr went as "0".
        Map<String, String> request = server.ads.requests().get(server.ads.requests().size() - 1);
        assertEquals(Arrays.asList("success", "news", "0"), Arrays.asList(events.seen.get(0), request.get("keywords"), request.get("gdpr")));

        banner.showAd(events);
        BannerWebView<?> webView = find(banner, BannerWebView.class);
        String shown = shadowOf(webView).getLastLoadedUrl();
        assertTrue(archive(shown).contains("for banner-home</div></a>"));

        // once rendered, the cached banner is used up
        shadowOf(Looper.getMainLooper()).idle();
        // Running the queued main-looper work first lets rendering use up the cache, so this
        // second show reports noAdCache.
        banner.showAd(events);
        assertEquals("noAdCache", events.seen.get(events.seen.size() - 1));

        // after refreshTime the container fetches and shows the next banner
        int requests = server.ads.requests().size();
        // Moving the clock thirty seconds fires the refresh. The test then waits for the web view
        // to load a different archive, and exactly one more ad request must have been made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> !shown.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(requests + 1, server.ads.requests().size());
    }

    @Test
    public void loadsThatCacheNothing() throws Exception {
        // empty markup: a success, after which the next load runs again
        server.ads.place("banner-empty", AdServer.Kind.EMPTY);
        BannerContainer empty = new BannerContainer(activity, 320, 50, 30, "banner-empty");
        Events events = new Events();
        empty.loadAd(events);
        // Waiting for each event before the next load keeps the count exact: the second load must
        // run again and report its own success.
        await(() -> events.seen.size() == 1);
        empty.loadAd(events);
        await(() -> events.seen.size() == 2);

        // a web archive that cannot be saved (no cache folder): a failure
        server.ads.place("banner-unsaved", AdServer.Kind.BANNER);
        // A plain file named smartyCache takes the place where the cache folder would go, so
        // saving the archive fails. createNewFile is true only if that file did not exist yet.
        assertTrue(new File(activity.getApplicationInfo().dataDir, "smartyCache").createNewFile());
        new BannerContainer(activity, 320, 50, 30, "banner-unsaved").loadAd(events);
        await(() -> events.seen.size() == 3);
        // All three loads share one Events, so both empty-markup successes come before the unsaved
        // banner's failure.
        assertEquals(Arrays.asList("success", "success", "failure: Got ad caching problems"), events.seen);
    }

    @Test
    public void placementTypeFollowsTheBannerSize() {
        assertEquals(PlacementType.STANDARD_BANNER, PlacementType.getPlacementType(320, 50));
        assertEquals(PlacementType.INTERSTITIAL, PlacementType.getPlacementType(320, 480));
        // A size that matches no placement type gives null, not a default.
        assertNull(PlacementType.getPlacementType(100, 100));

        // sizes from layout attributes, read back as "100.0dip"
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adContainerId, "banner-xml")
                .addAttribute(R.attr.banner_width, "100dp")
                .addAttribute(R.attr.banner_height, "100dp")
                .build();
        Events events = new Events();
        // A 100dp by 100dp size has no placement type, and loadAd reports the failure before
        // returning, so no await is needed.
        new BannerContainer(activity, attributes).loadAd(events);
        assertEquals(Collections.singletonList("failure: Unsuitable banner size. Check banner_width and banner_height attributes of BannerContainer"),
                events.seen);
    }
}
