/*
 * Connects an ad page's script events to a DelegatingAdListener. The constructor registers the
 * bridge on the WebView under the name "eventbridge". buildSubscriptionScript produces JavaScript
 * that passes a handler for each listed event to the page's subscribeToEvents function, and each
 * handler calls back into event(). event() maps quartile events to VAST tracking names, video end
 * and stop to trackComplete, start to onVideoStart and AdError to error code 901.
 */
package com.welsarix.vast.webview;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welsarix.vast.model.Creative;

import java.util.Arrays;
import java.util.List;

class EventBridge {
    private final Creative ad;
    static final String interfaceName = EventBridge.class.getSimpleName().toLowerCase();
    WebView webView;
    DelegatingAdListener listener;

    @SuppressLint("AddJavascriptInterface")
    EventBridge(final WebView webView, final Creative ad, final DelegatingAdListener listener) {
        this.webView = webView;
        this.ad = ad;
        this.listener = listener;
        // Removing first replaces any bridge left earlier under the same name on this view.
        webView.removeJavascriptInterface(interfaceName);
        webView.addJavascriptInterface(this, interfaceName);
    }

    /**
     * AdError is not subscribed here, so event() sees it only if the page calls the bridge
     * directly.
     */
    private static final List<String> eventsToSubscribe = Arrays.asList("AdVideoStart", "AdVideoFirstQuartile", "AdVideoMidpoint","AdVideoThirdQuartile", "AdVideoComplete", "AdLoaded", "AdStarted", "AdSkipped", "AdStopped", "AdVolumeChanged");

    /**
     * Example for one event: subscribeToEvents({ AdVideoStart: function(){
     * eventbridge.event("AdVideoStart");}, }); with newlines between the parts.
     */
    static String buildSubscriptionScript() {
        final StringBuilder sb = new StringBuilder();
        sb.append("subscribeToEvents({");
        for (final String eventName : eventsToSubscribe) {
            sb.append("\n");
            sb.append(eventName);
            sb.append(": function(){");
            sb.append("\n" + interfaceName + ".event(\"" + eventName + "\");");
            sb.append("},\n");
        }
        sb.append("});");
        return sb.toString();
    }

    @JavascriptInterface
    public void event(final String event) {
        // Subscribed events with no case here, such as AdLoaded, AdStarted, AdSkipped or
        // AdVolumeChanged, and any unknown name, do nothing.
        switch (event) {
            case "AdVideoStart":
                listener.onVideoStart();
                break;
            case "AdVideoFirstQuartile":
                listener.trackEvent(ad, "firstQuartile");
                break;
            case "AdVideoMidpoint":
                listener.trackEvent(ad, "midpoint");
                break;
            case "AdVideoThirdQuartile":
                listener.trackEvent(ad, "thirdQuartile");
                break;
            case "AdVideoComplete":
            // A stop is reported the same way as playing to the end.
            case "AdStopped":
                listener.trackComplete(ad);
                break;
            case "AdError":
                // VAST error 901: general VPAID error
                listener.trackError("901");
                break;
        }
    }

}
