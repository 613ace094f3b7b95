package com.welsarix.adcontainer;

import android.content.Context;

import com.welsarix.adcontainer.listener.BannerOnLoadListener;

class BannerWebView<T extends BannerOnLoadListener> extends AdWebView<T> {

    /**
     * Both public constructors end in the private one, which passes (byte) 0 to AdWebView. The
     * byte and char arguments are not used.
     */
    public BannerWebView(Context context) {
        this(context, (byte) 0);
    }

    public BannerWebView(Context context, byte b) {
        this(context, '\0');
    }

    private BannerWebView(Context context, char c) {
        super(context, (byte) 0);
    }

    @Override
    WebSettingsConfigurator createSettingsConfigurer() {
        return new WebSettingsConfigurator();
    }
}
