/*
 * Starts the SDK by scheduling the info update service and then starting the service that
 * pre-renders and caches ads.
 */
package com.welsarix;

import android.content.Context;

import com.welsarix.adcontainer.AdPreRenderIntentService;
import com.welsarix.info.UpdateInfoIntentService;

public class Ads {

    public static void init(Context context) {
        UpdateInfoIntentService.schedule(context);
        AdPreRenderIntentService.start(context);
    }
}
