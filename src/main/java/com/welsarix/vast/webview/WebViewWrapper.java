/*
 * Runs a script string in a web view's current page. From KitKat on it uses evaluateJavascript,
 * and before that a javascript: URL. The script's result is never read.
 */
package com.welsarix.vast.webview;

import android.os.Build;
import android.webkit.WebView;

/** Runs script in the page of a web view. */
final class WebViewWrapper {

    private final WebView webView;

    WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    void evaluate(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A null callback means the result is dropped.
            webView.evaluateJavascript(script, null);
        } else {
            // Before KitKat, loading a javascript: URL is the way to run script in the page that
            // is already loaded.
            webView.loadUrl("javascript:" + script);
        }
    }
}
