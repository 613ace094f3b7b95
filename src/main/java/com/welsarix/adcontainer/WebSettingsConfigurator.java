/*
 * Applies a fixed set of WebSettings to ad web views: zoom, wide viewport and light touch are
 * turned off, file access is disabled, and content access is disabled from HONEYCOMB on.
 */
package com.welsarix.adcontainer;

import android.os.Build;
import android.webkit.WebSettings;

class WebSettingsConfigurator {

    public void applySettings(WebSettings webSettings) {
            webSettings.setSupportZoom(false);
            webSettings.setUseWideViewPort(false);
            webSettings.setLightTouchEnabled(false);
            webSettings.setBuiltInZoomControls(false);
            // setAllowContentAccess exists only from API level 11, which is why it sits behind the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setAllowContentAccess(false);
                webSettings.setAllowFileAccess(false);
            } else {
                webSettings.setAllowFileAccess(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    webSettings.setAllowFileAccessFromFileURLs(false);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);
                }
            }
    }
}
