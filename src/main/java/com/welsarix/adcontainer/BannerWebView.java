/*
 * Web view for banner ads that configures itself with the default WebSettingsConfigurator rather
 * than a specialized one.
 */
package com.welsarix.adcontainer;

import android.content.Context;

import com.welsarix.adcontainer.listener.BannerOnLoadListener;

class BannerWebView<T extends BannerOnLoadListener> extends AdWebView<T> {

    public BannerWebView(Context context) {
        super(context);
    }

    @Override
    WebSettingsConfigurator createSettingsConfigurer() {
        return new WebSettingsConfigurator();
    }
}
