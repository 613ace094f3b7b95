/*
 * Holds what one ad creative shown in a WebView needs: the view, the creative, a listener, screen
 * info and a context. Building it wraps the view and creates an EventBridge. The bridge registers
 * itself as a JavaScript interface on that view and routes the page's VAST events to the listener.
 */
package com.welsarix.vast.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welsarix.info.device.ScreenInfo;
import com.welsarix.vast.model.Creative;

final class AdWebController {
    final Creative ad;
    Context context;
    final ScreenInfo screenInfo;

    WebView webView;
    EventBridge eventBridge;
    WebViewWrapper webViewWrapper;

    DelegatingAdListener listener;

    static final class ControllerParams {
        WebView webView;
        Creative ad;
        DelegatingAdListener listener;
        ScreenInfo screenInfo;
        Context context;
    }

    AdWebController(final WebView webView, final Creative ad, final DelegatingAdListener listener, final ScreenInfo screenInfo, final Context context) {
        this.webView = webView;
        this.ad = ad;
        this.listener = listener;
        this.screenInfo = screenInfo;
        this.context = context;
        webViewWrapper = new WebViewWrapper(webView);
        eventBridge = new EventBridge(webView, ad, listener);
    }


    /**
     * Inner class, so each instance is tied to its controller, though it keeps its own listener
     * and creative.
     */
    final class CloseAdBridge {
        private final Creative ad;
        private DelegatingAdListener listener;

        CloseAdBridge(final DelegatingAdListener listener, final Creative ad) {
            this.listener = listener;
            this.ad = ad;
        }

        /**
         * Callable from page script once the bridge is added as a JavaScript interface, and it
         * reports the creative as complete.
         */
        @JavascriptInterface
        public final void closeAd() {
            listener.trackComplete(ad);
        }
    }
}
