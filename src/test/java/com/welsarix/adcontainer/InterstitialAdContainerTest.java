/*
 * Checks InterstitialAdContainer against the local ad server. A load caches the ad, and a show
 * only starts InterstitialActivity with the container id as an extra; the test builds that
 * activity itself from the recorded intent. The first test taps the ad and checks the landing url
 * and the click hit. It then closes the ad and checks the events, the used-up cache and the
 * lifecycle callback count after destroy. The second test goes through the rewarded listener
 * overload.
 */
package com.welsarix.adcontainer;

import static com.welsarix.SdkTesting.await;
import static com.welsarix.SdkTesting.find;
import static com.welsarix.SdkTesting.lifecycleCallbacks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.welsarix.SdkTesting.Events;
import com.welsarix.ShadowAdWebView;
import com.welsarix.adcontainer.listener.InterstitialListener;
import com.welsarix.adcontainer.listener.RewardedVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import localserver.AdServer;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdWebView.class)
public class InterstitialAdContainerTest {

    private final LocalServer server = LocalServer.start();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void interstitialIsCachedThenShownFullScreenUntilClosed() {
        server.ads.place("inter-start", AdServer.Kind.INTERSTITIAL);
        InterstitialAdContainer interstitial = new InterstitialAdContainer(activity, "inter-start");
        Events events = new Events();

        // The cast picks which loadAd overload runs, since Events reaches more than one listener
        // type.
        interstitial.loadAd((InterstitialListener) events);
        await(() -> interstitial.isLoaded());

        // This count is taken before the show, so getting the same number after destroy shows the
        // show's callback was removed.
        int callbacks = lifecycleCallbacks(activity.getApplication());
        interstitial.showAd(events);
        // showAd only starts the activity. The shadow records the intent, which the controller
        // then turns into a real InterstitialActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("inter-start", intent.getStringExtra("containerId"));
        ActivityController<InterstitialActivity> controller = Robolectric.buildActivity(InterstitialActivity.class, intent).create();
        InterstitialActivity shown = controller.get();
        // The test polls for the ad view, since the content view may be filled after create
        // returns.
        await(() -> find(shown.contentView, BannerAdView.class) != null);

        // a tap opens the ad's link and counts the click
        BannerAdView adView = find(shown.contentView, BannerAdView.class);
        // A down and an up at the same point make a tap, which starts the landing url as a new
        // activity on the interstitial.
        adView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        adView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(shadowOf(shown).getNextStartedActivity().getDataString().contains("ad/landing?id=inter-start"));
        // The test polls the server's tracked hits until a click for this container appears.
        await(() -> server.ads.tracked().stream().anyMatch(hit -> "click".equals(hit.get("e")) && "inter-start".equals(hit.get("id"))));

        // The close button is found in the decor view, not in the content view.
        find(shown.getWindow().getDecorView(), CloseButtonView.class).performClick();
        assertTrue(shown.isFinishing());
        assertEquals(Arrays.asList("success", "closed"), events.seen);
        // Showing used up the loaded ad, so the container is no longer loaded after the close.
        assertFalse(interstitial.isLoaded());
        // the show's lifecycle callback goes with its activity
        controller.destroy();
        assertEquals(callbacks, lifecycleCallbacks(activity.getApplication()));
    }

    @Test
    public void rewardedListenerHearsTheLoadAndTheClose() {
        server.ads.place("inter-reward", AdServer.Kind.INTERSTITIAL);
        InterstitialAdContainer interstitial = new InterstitialAdContainer(activity, "inter-reward");
        Events events = new Events();

        interstitial.loadAd((RewardedVideoListener) events);
        // This overload reports the load as its first event, which the test waits on instead of
        // isLoaded.
        await(() -> !events.seen.isEmpty());
        interstitial.showAd(events);
        // The activity is only created, not resumed, and the close button still finishes it.
        InterstitialActivity shown = Robolectric.buildActivity(InterstitialActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
        find(shown.getWindow().getDecorView(), CloseButtonView.class).performClick();
        assertEquals(Arrays.asList("success", "closed"), events.seen);
    }
}
