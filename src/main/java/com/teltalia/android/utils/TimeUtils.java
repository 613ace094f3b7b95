/*
 * Turns a date into a relative phrase such as minutes ago, timed by the device clock plus a server
 * offset.
 */
package com.teltalia.android.utils;

import android.text.format.DateUtils;

import java.util.Date;

public class TimeUtils {

    /**
     * How long ago the date was, as the server's clock sees now: serverTimeDiff is added to this
     * device's clock.
     */
    public static String getTimeString(Date date, long serverTimeDiff) {
        if (date == null)
            return "";
        long now = System.currentTimeMillis() + serverTimeDiff;
        // Clamping now to the date makes a future date read as zero time elapsed instead of a time
        // ahead.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), Math.max(now, date.getTime()),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
