package com.telrano.vassdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.concurrent.TimeUnit;

public class AppPreferences {
    /**
     * The file name derives from the class name, so renaming or moving this class starts an empty
     * preferences file and drops stored values.
     */
    private static final String preferencesName = AppPreferences.class.getName() + ".preferences.v1";

    private static AppPreferences instance;

    private SharedPreferences preferences;
    private Resources resources;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        resources = context.getResources();
    }

    /**
     * Only the first caller's context is used; later calls return that instance whatever context
     * they pass.
     */
    public static AppPreferences getInstance(Context context){
        if(instance == null){
            instance = new AppPreferences(context);
        }

        return instance;
    }

    public long getAnalyticsInterval() {
        // Defaults to 12 h = 43,200,000 ms when never set.
        return preferences.getLong("pref_key_analytics_interval",
                TimeUnit.HOURS.toMillis(12));
    }

    public void setAnalyticsInterval(long interval) {
        preferences.edit().putLong("pref_key_analytics_interval", interval).apply();
    }

    public String getPhoneNumber(){
        // Returns null when no number has been stored.
        return preferences.getString("pref_key_phone_number",null);
    }
    public void setUpdateConfigInterval(long interval) {
        preferences.edit().putLong("pref_key_update_config_interval", interval).apply();
    }

    public long getUpdateConfigInterval() {
        // Defaults to 6 h = 21,600,000 ms when never set.
        return preferences.getLong("pref_key_update_config_interval",
                TimeUnit.HOURS.toMillis(6));
    }
}
