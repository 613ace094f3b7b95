/*
 * Exercises the video containers against the local server's VAST ads. A load starts
 * VastCacheService, which Robolectric only records, so runCacheService runs it until the listener
 * hears back. A show starts VideoActivity, which show builds and sets up from the recorded intent.
 * The tests cover: following wrappers to a cached file and counting their impressions; the
 * rewarded flow through completion and close, with its reward values; sizing the player and muting
 * before prepare; closing when the network or the cache is gone as the activity opens; and the
 * timeouts given to url connections.
 */
package com.welsarix.adcontainer;

import static com.welsarix.SdkTesting.await;
import static com.welsarix.SdkTesting.find;
import static com.welsarix.SdkTesting.lifecycleCallbacks;
import static com.welsarix.SdkTesting.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welsarix.SdkTesting.Events;
import com.welsarix.adcontainer.listener.InterstitialListener;
import com.welsarix.adcontainer.listener.RewardedVideoListener;
import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.vast.activty.VideoActivity;
import com.welsarix.vast.cache.VastCache;
import com.welsarix.vast.cache.VastCacheService;
import com.welsarix.vast.view.VideoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLConnection;
import java.util.Arrays;
import java.util.Map;

import localserver.AdServer;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class VideoContainerTest {

    private final LocalServer server = LocalServer.start();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Load and show share this Events, and runCacheService waits for its first entry.
     */
    private final Events events = new Events();

    @Before
    public void fastConnection() {
        onWifi(activity);
        // the app's own start (Ads.init) has started services of its own
        shadowOf(activity).clearStartedServices();
        // Clearing the earlier services means the next started service is the one the container's
        // load starts, which runCacheService takes.
        server.ads.skipSeconds = 0;
    }

    @Test
    public void videoBehindWrappersIsCachedThenPlayedFromTheCache() {
        server.ads.place("video-break", AdServer.Kind.VIDEO);
        // With two wrappers in front of the in-line ad, the load follows both, so three
        // impressions are expected later.
        server.ads.wrappers = 2;
        VideoContainer video = new VideoContainer(activity, "video-break");

        video.loadAd((InterstitialListener) events);
        // Without running the service the load would never report back.
        runCacheService();
        assertEquals(Arrays.asList("success"), events.seen);

        VideoActivity shown = show(video).get();
        VideoPlayerView player = find(shown.contentView, VideoPlayerView.class);
        // The video plays from the cached file under the external files folder's vast directory,
        // not from the server url.
        assertTrue(shadowOf(player).getVideoURIString().startsWith(activity.getExternalFilesDir(null) + "/vast/"));
        // the impressions of both wrappers and of the in-line ad
        await(() -> hits("impression", "video-break") == 3);
        // creativeView is tracked once, not once per wrapper.
        await(() -> hits("creativeView", "video-break") == 1);
    }

    @Test
    public void rewardedVideoReportsCompletionAndCallsTheRewardUrlOnClose() {
        server.ads.place("video-reward", AdServer.Kind.VIDEO);
        server.ads.wrappers = 1;
        RewardedVideoContainer rewarded = new RewardedVideoContainer(activity, "video-reward");
        // These values come back on the skip hit as its reward and amount parameters.
        rewarded.setRewardMacros("coins");
        rewarded.setAmountMacros("25");

        rewarded.loadAd((RewardedVideoListener) events);
        runCacheService();
        // The count is taken before the show, to be compared after destroy.
        int callbacks = lifecycleCallbacks(activity.getApplication());
        ActivityController<VideoActivity> controller = show(rewarded);
        VideoActivity shown = controller.get();
        // The shadow player plays nothing, so the completion listener the view registered is
        // called by hand.
        shadowOf(find(shown.contentView, VideoPlayerView.class)).getOnCompletionListener().onCompletion(null);
        await(() -> events.seen.contains("completed"));

        find(shown.getWindow().getDecorView(), CloseButtonView.class).performClick();
        // Closing sends a skip hit, and reduce keeps the latest one to read its parameters.
        await(() -> hits("skip", "video-reward") == 1);
        Map<String, String> reward = server.ads.tracked().stream().filter(hit -> "skip".equals(hit.get("e"))).reduce((a, b) -> b).get();
        assertEquals(Arrays.asList("coins", "25"), Arrays.asList(reward.get("reward"), reward.get("amount")));
        assertEquals(Arrays.asList("success", "completed", "closed"), events.seen);
        assertTrue(shown.isFinishing());
        // the show's lifecycle callback goes with its activity
        controller.destroy();
        assertEquals(callbacks, lifecycleCallbacks(activity.getApplication()));
    }

    @Test
    public void playerIsSizedAndTakesAVolumeChangeBeforeItIsPrepared() {
        server.ads.place("video-mute", AdServer.Kind.VIDEO);
        VideoContainer video = new VideoContainer(activity, "video-mute");
        video.loadAd((InterstitialListener) events);
        runCacheService();

        VideoActivity shown = show(video).get();
        // Running the posted layout work makes sure the player has been measured.
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayerView player = find(shown.contentView, VideoPlayerView.class);
        // the test's media has no frame to read the video size from
        assertTrue(player.getMeasuredWidth() > 0);
        // Muting happens before any player is prepared. The prepared listener must then carry that
        // mute over to the new MediaPlayer, which the zero left volume checks.
        find(shown.getWindow().getDecorView(), UnmuteButton.class).performClick();
        MediaPlayer prepared = new MediaPlayer();
        shadowOf(player).getOnPreparedListener().onPrepared(prepared);
        assertEquals(0f, shadowOf(prepared).getLeftVolume(), 0f);
    }

    @Test
    public void videoClosesWhenItsAdCannotBeLoadedAsItOpens() {
        server.ads.place("video-offline", AdServer.Kind.VIDEO);
        VideoContainer video = new VideoContainer(activity, "video-offline");
        video.loadAd((InterstitialListener) events);
        runCacheService();
        video.showAd(events);
        // The intent is kept so the same show can be opened twice under different conditions.
        Intent intent = shadowOf(activity).getNextStartedActivity();

        // A null active network means offline, so the activity must finish during its setup.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(VideoActivity.class, intent).setup().get().isFinishing());
        // back online, but the cache was emptied in between
        onWifi(activity);
        // Clearing this container's cache makes the second opening finish even though the device
        // is online again.
        new VastCache(activity, "video-offline").clear();
        assertTrue(Robolectric.buildActivity(VideoActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void connectionsGetTheReadAndConnectTimeoutsAsked() throws Exception {
        // The second argument comes back as the read timeout and the third as the connect timeout.
        URLConnection connection = HttpRequestUtil.createUrlConnection(server.url() + "ad/media/1.mp4", 120000, 2000);
        assertEquals(Arrays.asList(120000, 2000), Arrays.asList(connection.getReadTimeout(), connection.getConnectTimeout()));
    }

    /** Runs the caching service the container started, as Android would, until it reports back. */
    private void runCacheService() {
        Intent caching = shadowOf(activity).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        Robolectric.buildService(VastCacheService.class, caching).create().startCommand(0, 1);
        // The service reports through the listener, so its first event marks the end of caching.
        await(() -> !events.seen.isEmpty());
    }

    private ActivityController<VideoActivity> show(VideoContainer container) {
        container.showAd(events);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup runs create, start and resume, so the player and buttons exist before the test
        // looks for them.
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    private long hits(String event, String containerId) {
        return server.ads.tracked().stream().filter(hit -> event.equals(hit.get("e")) && containerId.equals(hit.get("id"))).count();
    }
}
