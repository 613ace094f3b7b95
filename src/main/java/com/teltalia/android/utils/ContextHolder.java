/*
 * Forwards to DibaacheApplication so that utility code can reach a context without holding an
 * activity.
 */
package com.teltalia.android.utils;

import android.content.Context;

import com.teltalia.android.presentation.DibaacheApplication;

/**
 * The application context for utilities that have no context of their own.
 */
public class ContextHolder {
    public static Context getContext() {
        return DibaacheApplication.getAppContext();
    }
}
