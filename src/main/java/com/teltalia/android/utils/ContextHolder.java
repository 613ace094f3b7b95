package com.teltalia.android.utils;

import android.content.Context;

/**
 * The application context for utilities that have no context of their own. The application sets
 * it first thing at start.
 */
public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }
}
