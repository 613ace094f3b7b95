/*
 * Tests the ad SDK's startup and pre-rendering against a `LocalServer` that each test instance
 * starts. A banner container that is loaded and shown once becomes known; `Ads.init` then
 * schedules an info-update alarm and starts the pre-render service. Robolectric does not run
 * started services on its own, so the test builds the service from the recorded intent and waits
 * until it stops itself. Counts of server requests show whether a container was fetched. `@Config`
 * puts `ShadowAdWebView` in place as the web view's shadow.
 */
package com.welsarix;

import static com.welsarix.SdkTesting.await;
import static com.welsarix.SdkTesting.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.welsarix.SdkTesting.Events;
import com.welsarix.adcontainer.AdPreRenderIntentService;
import com.welsarix.adcontainer.BannerContainer;
import com.welsarix.info.UpdateInfoIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import localserver.AdServer;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdWebView.class)
public class AdsTest {

    /**
     * Started per test instance, and JUnit makes a new instance for each test, so each test has
     * its own ads and request log.
     */
    private final LocalServer server = LocalServer.start();

    @Test
    public void initSchedulesInfoUpdatesAndPreRendersKnownBanners() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.ads.place("banner-side", AdServer.Kind.BANNER);
        // a banner loaded and shown once makes its container known, and uses its cache up
        Events events = new Events();
        BannerContainer first = new BannerContainer(activity, 320, 50, 30, "banner-side");
        first.loadAd(events);
        // Waits for the first event from the load before showing the ad.
        await(() -> !events.seen.isEmpty());
        first.showAd(events);
        shadowOf(Looper.getMainLooper()).idle();
        // Counted before `init`, so a later change can only come from the pre-render.
        int requests = server.ads.requests().size();

        Ads.init(app);

        ShadowAlarmManager.ScheduledAlarm update = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The next scheduled alarm's pending intent targets the info-update service.
        assertEquals(UpdateInfoIntentService.class.getName(), shadowOf(update.operation).getSavedIntent().getComponent().getClassName());
        ServiceController<AdPreRenderIntentService> preRender = Robolectric.buildService(AdPreRenderIntentService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> shadowOf(preRender.get()).isStoppedBySelf());
        assertNotEquals(requests, server.ads.requests().size());

        // the next banner of that container is shown from the pre-rendered cache
        BannerContainer next = new BannerContainer(activity, 320, 50, 30, "banner-side");
        next.showAd(events);
        // The new container shows without its own load: one "success" event, from a page loaded
        // from a local file rather than over the network.
        assertEquals(Collections.singletonList("success"), events.seen);
        assertEquals(true, shadowOf(find(next, WebView.class)).getLastLoadedUrl().startsWith("file://"));
    }

    @Test
    public void preRenderOfOneContainerEndsWhenItIsExcludedOrHasNoAd() {
        Application app = RuntimeEnvironment.getApplication();
        // Excludes "banner-off" in the SDK's preferences before pre-rendering; `commit` writes it
        // synchronously.
        app.getSharedPreferences("com.welsarix.config.SdkConfigPreferences", Context.MODE_PRIVATE).edit()
                .putStringSet("excluded_containers", Collections.singleton("banner-off")).commit();
        // Clears earlier starts, so `preRender` picks up the service it just started.
        shadowOf(app).clearStartedServices();

        preRender(app, "banner-off");
        preRender(app, "banner-none");
        // Only "banner-none" reached the server: the excluded container made no request, and a
        // container with no ad placed still makes its request and then stops.
        assertEquals(Collections.singletonList("banner-none"), server.ads.requests().stream().map(request -> request.get("id"))
                .filter(Arrays.asList("banner-off", "banner-none")::contains).collect(Collectors.toList()));
    }

    private static void preRender(Application app, String containerId) {
        // Starts the service for one container, then runs it by hand and waits until it stops
        // itself.
        AdPreRenderIntentService.startForContainer(app, containerId);
        ServiceController<AdPreRenderIntentService> service = Robolectric.buildService(AdPreRenderIntentService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
    }
}
