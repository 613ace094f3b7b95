/*
 * Applies the base settings, then turns off overview mode and the wide viewport for banner views.
 */
package com.welsarix.adcontainer;

import android.webkit.WebSettings;

final class OverviewWebSettings extends WebSettingsConfigurator {

    @Override
    public final void applySettings(WebSettings settings) {
        super.applySettings(settings);

        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
    }
}
