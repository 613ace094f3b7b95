/*
 * Caches the system default web view user agent under one key for a day, through
 * ExpiringCachedInfo's get.
 */
package com.welsarix.info.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

import com.welsarix.info.cache.ExpiringCachedInfo;

import java.util.concurrent.TimeUnit;

/** The web view's user agent, looked up once a day. */
public final class UserAgentProvider extends ExpiringCachedInfo {

    private static final String USER_AGENT = "user_agent";

    public UserAgentProvider(Context context) {
        super(context);
    }

    @Override
    protected Object read(SharedPreferences prefs) {
        // A null default makes a never-stored agent count as invalid, so it is fetched.
        return prefs.getString(USER_AGENT, null);
    }

    @Override
    protected Object fetchValue(SharedPreferences.Editor editor) {
        // getDefaultUserAgent is static and needs no WebView; the value goes into the same editor
        // that get stamps and applies.
        String userAgent = WebSettings.getDefaultUserAgent(context);
        editor.putString(USER_AGENT, userAgent);
        return userAgent;
    }

    @Override
    protected long getMaxAgeMillis() {
        return TimeUnit.DAYS.toMillis(1);
    }
}
