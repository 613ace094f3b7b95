/*
 * Builds a WebViewLinearView for an APP_JS creative with a recording event sink. It checks that
 * the loaded page calls startAd with the cached media path and the ad parameters. Since no script
 * runs, the test then calls the page's eventbridge interface directly with VPAID events. Finally
 * it checks which tracking events, the completion and the closable signal reach the sink, and in
 * what order.
 */
package com.welsarix.vast.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.welsarix.vast.VastEventSink;
import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.MediaFile;
import com.welsarix.vast.model.MediaType;
import com.welsarix.vast.view.LinearViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewLinearViewTest {

    private final List<String> seen = new ArrayList<>();

    @Test
    public void vpaidEventsBecomeTrackingEvents() {
        Creative.Builder creative = new Creative.Builder();
        // The page is given the cached path as a file url, not the http url.
        creative.mediaFile = new MediaFile(MediaType.APP_JS, "http://127.0.0.1:8088/ad/media/1.js", "/cache/vast/1", 0, 0, 0);
        creative.adParameters = "{\"id\":1}";
        LinearViewParams.Builder params = new LinearViewParams.Builder();
        params.context = Robolectric.buildActivity(Activity.class).setup().get();
        params.listener = () -> seen.add("closable");
        params.tracker = new VastEventSink() {
            @Override public void trackCreativeView(Creative linear) { }
            @Override public void trackEvent(Creative linear, String type) { seen.add(type); }
            @Override public void trackError(String error) { }
            @Override public void trackComplete(Creative linear) { seen.add("complete"); }
        };
        WebViewLinearView player = new WebViewLinearView(params.build(), creative.build(), params.context);

        player.onStart();
        WebView page = (WebView) player.getView();
        // The expected text is JSON-escaped: /cache/vast/1 becomes file:\/\/\/cache\/vast\/1, and
        // the quotes around id are escaped too.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("startAd(\"file:\\/\\/\\/cache\\/vast\\/1\", \"{\\\"id\\\":1}\", "));

        // the page's script runs nothing under Robolectric: its calls to the bridge are made here
        EventBridge bridge = (EventBridge) shadowOf(page).getJavascriptInterface("eventbridge");
        // AdVideoStart leaves no entry in seen, since the expected list starts at firstQuartile.
        for (String event : new String[] {"AdVideoStart", "AdVideoFirstQuartile", "AdVideoMidpoint", "AdVideoComplete"}) {
            bridge.event(event);
        }
        // Queued main-looper work is run first, so reports posted from the bridge reach the sink
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // complete comes from trackComplete, and closable from the listener after it.
        assertEquals(Arrays.asList("firstQuartile", "midpoint", "complete", "closable"), seen);
    }
}
