package com.welsarix.vast.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
    final AdWebController controller;

    AdWebViewClient(final AdWebController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL except about:blank is reloaded in this same view. Returning false also lets
        // the WebView handle the load itself.
        if (!url.equals("about:blank")) {
            view.loadUrl(url);
        }
        return false;
    }
}
