/*
 * Looks up strings, integers, dimensions and display metrics through the application context, so
 * callers need no context of their own.
 */
package com.teltalia.android.utils;

import android.support.annotation.DimenRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;

public class ResourceUtils {

    public static String getString(@StringRes int id) {
        return ContextHolder.getContext().getString(id);
    }

    public static String getStringFormatted(@StringRes int id, Object... args) {
        // args fill the string's format placeholders, as with Context.getString(int, Object...).
        return ContextHolder.getContext().getString(id, args);
    }

    public static int getInteger(@IntegerRes int id) {
        return ContextHolder.getContext().getResources().getInteger(id);
    }

    public static float getDimen(@DimenRes int id) {
        // getDimension returns pixels for the current display, not the raw dp value.
        return ContextHolder.getContext().getResources().getDimension(id);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return ContextHolder.getContext().getResources().getDisplayMetrics();
    }
}
