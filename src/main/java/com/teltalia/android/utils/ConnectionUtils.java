/*
 * Tells whether the device has a connected network, using the ConnectivityManager from the
 * application context.
 */
package com.teltalia.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teltalia.android.presentation.DibaacheApplication;

public class ConnectionUtils {

    public static boolean isNetworkOnline() {
        ConnectivityManager manager = (ConnectivityManager) DibaacheApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
