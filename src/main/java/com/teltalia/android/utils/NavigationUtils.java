/*
 * Builds and starts activity intents from a given activity, either for screens of this app or for
 * viewing a url.
 */
package com.teltalia.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class NavigationUtils {

    public static Intent makeNavigationIntent(Class<?> target, Activity activity) {
        return new Intent(activity, target);
    }

    public static void goToActivity(Class<?> target, Activity activity) {
        activity.startActivity(makeNavigationIntent(target, activity));
    }

    /**
     * Opens the url in the app of the given package, or in any app that views it when the package
     * is null.
     */
    public static void goToUrl(Activity activity, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (packageName != null)
            intent.setPackage(packageName);
        // If no installed app can view the url, or the named package cannot, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
