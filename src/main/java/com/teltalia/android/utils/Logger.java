/*
 * Writes to the system log under one tag and shows short or long toasts on the application
 * context.
 */
package com.teltalia.android.utils;

import android.support.annotation.StringRes;
import android.util.Log;
import android.widget.Toast;

/**
 * Level 0 logs as debug, any other level as info.
 */
public class Logger {
    private static final String TAG = "Teltalia";

    public static void log(String message, int level) {
        if (level == 0)
            Log.d(TAG, message);
        else
            Log.i(TAG, message);
    }

    public static void exceptionLog(String message, int level) {
        Log.e(TAG, message);
    }

    public static void toast(String message) {
        // Toasts must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(@StringRes int message) {
        toast(ResourceUtils.getString(message));
    }

    public static void toastError(@StringRes int message) {
        // Error toasts stay for the long duration, while the others use the short one.
        Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
