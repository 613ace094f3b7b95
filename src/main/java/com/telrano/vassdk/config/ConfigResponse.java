package com.telrano.vassdk.config;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the config call: the intervals that AppPreferences keeps, in milliseconds.
 */
public class ConfigResponse {

    @SerializedName("analytics_interval")
    private long analyticsInterval;

    @SerializedName("update_config_interval")
    private long updateConfigInterval;

    public long getAnalyticsInterval() {
        return analyticsInterval;
    }

    public long getUpdateConfigInterval() {
        return updateConfigInterval;
    }
}
