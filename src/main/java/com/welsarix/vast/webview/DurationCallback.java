package com.welsarix.vast.webview;

import android.webkit.ValueCallback;

import com.welsarix.utils.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * Converts a duration in seconds, received as a string, into whole milliseconds and hands it as an
 * Integer to the wrapped callback.
 */
final class DurationCallback implements ValueCallback {
    final AdWebController controller;
    final ValueCallback callback;

    DurationCallback(final AdWebController controller, final ValueCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(final Object result) {
        final String resultStr = (String) result;
        // Empty text counts as 0 seconds.
        String durationStr = StringUtils.isEmpty(resultStr) ? "0" : resultStr;
        int duration = 0;
        double millis;
        double durationDouble;
        try {
            millis = (double) TimeUnit.SECONDS.toMillis(1);
            // Example: "2.5" gives 1000 * 2.5 = 2500.0, then 2500.
            durationDouble = millis * Double.parseDouble(durationStr);
        } catch (Exception e) {
            callback.onReceiveValue(duration);
            return;
        }
        // The cast drops any fraction of a millisecond.
        duration = (int) durationDouble;
        callback.onReceiveValue(duration);
    }
}
