package com.teltalia.android.presentation;

import android.app.Application;
import android.content.Context;

import com.android.billingclient.util.IabHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.teltalia.android.R;
import com.teltalia.android.utils.DibaachePreferences;
import com.welsarix.Ads;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class DibaacheApplication extends Application {

    private static Context appContext;
    private static IabHelper irancellSDK;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The carrier's billing helper, for subscribing through the operator.
     */
    public static IabHelper getIrancellSDK() {
        return irancellSDK;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        DibaachePreferences.updateOpenApplicationCount();
        FlowManager.init(this);
        Fresco.initialize(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.default_font_path))
                .setFontAttrId(R.attr.fontPath)
                .build());
        irancellSDK = new IabHelper(this);
        Ads.init(this);
    }
}
