package com.teltalia.android.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import data.enums.PackageInstaller;

public class AndroidUtilities {

    public static boolean isKeyboardShowed(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return manager != null && manager.isActive(view);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openAppInStores(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Opens the rating page of the store the app came from; any other installer gets the stores'
     * common page.
     */
    public static void rateApplication(Activity activity, PackageInstaller market) {
        if (market == PackageInstaller.CafeBazaar) {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=" + activity.getPackageName()));
            intent.setPackage("com.farsitel.bazaar");
            activity.startActivity(intent);
        } else if (market == PackageInstaller.GooglePlay) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } else {
            openAppInStores(activity);
        }
    }
}
