/*
 * Exercises NativeAdContainer, whose builder takes the app's own title, description, image and
 * call-to-action views and fills them when an ad is shown. The tests cover binding with its
 * impression and click tracking and the ad being used once, an ad without an image, and an ad row
 * over an hour old. That old row is written straight into the Room cache database, and showAd must
 * refuse it.
 */
package com.welsarix.adcontainer;

import static com.welsarix.SdkTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsarix.SdkTesting.Events;
import com.welsarix.cache.Adm;
import com.welsarix.cache.CacheDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import localserver.AdServer;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdContainerTest {

    private final LocalServer server = LocalServer.start();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One Events is shared by load and show, so the order of events across both is checked.
     */
    private final Events events = new Events();

    @Test
    public void nativeAdIsStoredThenBoundTrackedAndUsedUp() {
        server.ads.place("native-feed", AdServer.Kind.NATIVE);
        TextView title = new TextView(activity);
        TextView description = new TextView(activity);
        ImageView image = new ImageView(activity);
        Button cta = new Button(activity);
        NativeAdContainer container = NativeAdContainer.Builder(new NativeAdContainer(activity, "native-feed"))
                .setTitleView(title).setDescriptionView(description).setImageView(image).setCtaView(cta).build();

        container.loadAd(events);
        await(() -> !events.seen.isEmpty());
        container.showAd(events);
        // Binding happens in parts: the text, a loaded drawable and the impression hit. All three
        // are polled together, and the impression must be counted exactly once.
        await(() -> title.length() > 0 && image.getDrawable() != null && hits("impression") == 1);
        // The title is "Ad " followed by the ad's id, for example "Ad 7" gives "7". That id then
        // predicts the description text and the landing url.
        String ad = title.getText().toString().substring("Ad ".length());
        assertEquals(Arrays.asList("Native ad " + ad, "Open"), Arrays.asList(description.getText().toString(), cta.getText().toString()));

        cta.performClick();
        // The latest toast's text carries the landing url with both the container id and the ad
        // id.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ad/landing?id=native-feed&ad=" + ad));
        await(() -> hits("click") == 1);

        // A second show after binding finds the cache used up and reports noAdCache.
        container.showAd(events);
        await(() -> events.seen.size() == 2);
        assertEquals(Arrays.asList("success", "noAdCache"), events.seen);
    }

    @Test
    public void nativeAdWithoutAnImageIsBound() {
        server.ads.place("native-text", AdServer.Kind.NATIVE_TEXT);
        Button cta = new Button(activity);
        NativeAdContainer container = NativeAdContainer.Builder(new NativeAdContainer(activity, "native-text"))
                .setImageView(new ImageView(activity)).setCtaView(cta).build();

        container.loadAd(events);
        await(() -> !events.seen.isEmpty());
        container.showAd(events);
        // Waiting for either the filled button or a second event lets a failure during binding end
        // the wait instead of timing out. The next assertion rules out that second event.
        await(() -> cta.length() > 0 || events.seen.size() > 1);
        assertEquals(Collections.singletonList("success"), events.seen);
        assertEquals("Open", cta.getText().toString());
    }

    @Test
    public void nativeAdCachedOverAnHourAgoIsNotShown() {
        // allowMainThreadQueries lets the test write on its own thread. The row must land in the
        // cache.db file the container reads.
        CacheDB db = Room.databaseBuilder(activity, CacheDB.class, "cache.db").allowMainThreadQueries().build();
        // 3,600,001 ms back is one hour and one millisecond, so the row is past the hour by a
        // single millisecond.
        db.getAdmDao().insert(new Adm("native-old", "{}", System.currentTimeMillis() - 3600001));
        db.close();
        NativeAdContainer container = new NativeAdContainer(activity, "native-old");

        // There is no loadAd here; showAd looks straight at the stored row.
        container.showAd(events);
        await(() -> !events.seen.isEmpty());
        assertEquals(Collections.singletonList("noAdCache"), events.seen);
    }

    private long hits(String event) {
        // Only hits for native-feed are counted, so tracking from other containers cannot change
        // the total.
        return server.ads.tracked().stream().filter(hit -> event.equals(hit.get("e")) && "native-feed".equals(hit.get("id"))).count();
    }
}
