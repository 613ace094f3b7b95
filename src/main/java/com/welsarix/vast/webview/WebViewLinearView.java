/*
 * Builds a web view that plays a VPAID creative and exposes play controls to the ad player. The
 * constructor does everything once: it enables script and file access, wires the controller, the
 * close bridge and the page client, then loads the container page with a script that subscribes to
 * events and calls startAd. After that, the LinearView calls only run script in the loaded page
 * through the controller's wrapper. onDestroy must come last, because it detaches the view and
 * destroys it.
 */
package com.welsarix.vast.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welsarix.info.device.ScreenInfo;
import com.welsarix.utils.FileUtils;
import com.welsarix.vast.model.Creative;
import com.welsarix.vast.view.LinearView;
import com.welsarix.vast.view.LinearViewParams;

import org.json.JSONObject;

import java.io.File;

/**
 * Plays a VPAID creative: the asset vpaid_container.html runs the creative's cached script in a
 * web view, and the script's events come back over the event bridge.
 */
public final class WebViewLinearView implements LinearView {

    private final Creative linear;
    private final AdWebController controller;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewLinearView(final LinearViewParams linearParams, Creative creative, Context context) {
        linear = creative;
        // The controller keeps this view, and getView and every later call reach the page through
        // the controller's fields.
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // Created here so that the listener can move its callback onto the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        DelegatingAdListener listener = new DelegatingAdListener(linearParams.tracker) {
            @Override
            public void onVideoStart() {
                // the creative plays, so it may be closed from now on
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the main looper, so onFinished runs on the main thread
                        // whichever thread calls onVideoStart.
                        linearParams.listener.onFinished();
                    }
                });
            }
        };
        // The controller needs the screen size here; its width and height later become the last
        // two startAd arguments.
        controller = new AdWebController(webView, creative, listener, ScreenInfo.getScreenInfo(context), context);
        // The bridge is added before the page loads, because WebView exposes an added interface
        // only from the next page load; in the page's script it is the global closeadbridge.
        webView.addJavascriptInterface(controller.new CloseAdBridge(listener, creative), "closeadbridge");
        webView.setWebViewClient(new AdWebViewClient(controller));
        String script = Uri.fromFile(new File(linear.mediaFile.mediaPath)).toString();
        String start = "startAd(" + JSONObject.quote(script) + ", " + JSONObject.quote(linear.adParameters) + ", "
                + controller.screenInfo.width + ", " + controller.screenInfo.height + ");";
        // The subscription script comes before start in the same block, so the event handlers are
        // in place before the ad can send its first event.
        webView.loadDataWithBaseURL("file:///",
                FileUtils.readVpaidContainer(context) + "<script>" + EventBridge.buildSubscriptionScript() + start + "</script>",
                "text/html", "UTF-8", null);
    }

    @Override
    public View getView() {
        return controller.webView;
    }

    @Override
    public Creative getLinear() {
        return linear;
    }

    @Override
    public void onStart() {
        // the page was loaded once, when the view was made; it is paused and resumed, not restarted
    }

    /**
     * The toggle count turns into a volume by its parity: 3 % 2 is 1, so it sends setAdVolume(0),
     * and 4 sends setAdVolume(1).
     */
    @Override
    public void onChangeVolume(int muteToggleCount) {
        // even counts play, odd ones mute, as in the video player
        controller.webViewWrapper.evaluate("setAdVolume(" + (muteToggleCount % 2 == 0 ? 1 : 0) + ");");
    }

    @Override
    public void onPause() {
        // Only the ad's script is paused; the web view itself keeps running.
        controller.webViewWrapper.evaluate("pauseAd();");
    }

    @Override
    public void onResume() {
        controller.webViewWrapper.evaluate("resumeAd();");
    }

    @Override
    public void onDestroy() {
        ((ViewGroup) controller.webView.getParent()).removeView(controller.webView);
        // The view is removed from its parent first, so no layout still holds it when destroy
        // releases it.
        controller.webView.destroy();
    }
}
