/*
 * Bundles the context, ad, event tracker and completion listener that linear views need. The
 * Builder's public fields are set directly, and build() copies them into final fields without
 * checking them, so any field left unset stays null.
 */
package com.welsarix.vast.view;

import android.content.Context;

import com.welsarix.vast.VastEventSink;
import com.welsarix.vast.model.VastAd;

public final class LinearViewParams {
    public final Context context;
    public final LinearView.CompletionListener listener;
    public final VastAd vastAd;
    public final VastEventSink tracker;

    private LinearViewParams(Context context, VastAd vastAd, VastEventSink tracker, LinearView.CompletionListener listener) {
        this.context = context;
        this.vastAd = vastAd;
        this.tracker = tracker;
        this.listener = listener;
    }

    public static final class Builder {
        public Context context;
        public LinearView.CompletionListener listener;
        public VastAd vastAd;
        public VastEventSink tracker;

        public final LinearViewParams build() {
            return new LinearViewParams(context, vastAd, tracker, listener);
        }
    }
}
