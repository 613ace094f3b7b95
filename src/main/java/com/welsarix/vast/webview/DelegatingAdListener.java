/*
 * Passes the four tracking calls straight to the VastEventSink it wraps. Those methods are final,
 * so a subclass adds behavior only through onVideoStart, which EventBridge calls when the page
 * reports AdVideoStart.
 */
package com.welsarix.vast.webview;

import com.welsarix.vast.VastEventSink;
import com.welsarix.vast.model.Creative;

abstract class DelegatingAdListener implements VastEventSink {
    private VastEventSink delegate;

    DelegatingAdListener(final VastEventSink delegate) {
        this.delegate = delegate;
    }

    abstract public void onVideoStart();

    @Override
    public final void trackCreativeView(final Creative creative) {
        delegate.trackCreativeView(creative);
    }

    @Override
    public final void trackEvent(final Creative creative, final String event) {
        delegate.trackEvent(creative, event);
    }

    @Override
    public final void trackError(final String errorCode) {
        delegate.trackError(errorCode);
    }

    @Override
    public final void trackComplete(final Creative creative) {
        delegate.trackComplete(creative);
    }
}
