/*
 * Forwards WebView navigation events to a CacheAvailabilityListener. Page-finished events, except
 * for about:blank, go to onPageFinished. Resource and HTTP errors become a text message passed to
 * onLoadFailed. Every link navigation is handed to handleLink. Request interception always returns
 * null. The newer API overloads turn their request objects into URL strings and reuse the older
 * handlers, so both API paths behave alike.
 */
package com.welsarix.adcontainer;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsarix.adcontainer.listener.CacheAvailabilityListener;

final class AdWebViewClient extends WebViewClient {
    private CacheAvailabilityListener listener;

    AdWebViewClient(CacheAvailabilityListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // about:blank does not count as the ad page, so loading it never marks the ad as finished.
        if (url.equals("about:blank")) {
            return;
        }
        listener.onPageFinished();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("failingUrl: ");
        messageBuilder.append(failingUrl);
        messageBuilder.append(" description: ");
        messageBuilder.append(description);
        // The message combines the failing URL and the description. The error code is not
        // included.
        listener.onLoadFailed(messageBuilder.toString());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
                                      WebResourceError error) {
        // Converts the newer error callback into the older one, so both report the same message
        // format.
        onReceivedError(view, error.getErrorCode(),
                error.getDescription().toString(),
                request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request,
                                          WebResourceResponse errorResponse) {
        // Any HTTP error response during loading, including one for a sub-resource, is reported as
        // a failed ad load.
        String errorInfo = String.format("request: %s\n code: %s\n reasonPhrase: %s",
                request.getUrl(), errorResponse.getStatusCode(),
                errorResponse.getReasonPhrase());
        listener.onLoadFailed("got http error on request: ".concat(errorInfo));
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null lets the WebView fetch every resource itself. Nothing is intercepted or
        // substituted.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest rawRequest) {
        String url = rawRequest.getUrl().toString();
        return shouldInterceptRequest(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener's answer decides the navigation: true means the link was handled elsewhere
        // and the WebView stays on the current page.
        return listener.handleLink(url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return shouldOverrideUrlLoading(view, url);
    }
}
