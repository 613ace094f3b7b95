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
        // Every URL except about:blank is loaded here in this same view, and returning true keeps
        // the WebView from loading it a second time. about:blank is left to the WebView.
        if (!url.equals("about:blank")) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
