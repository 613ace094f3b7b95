/*
 * Runs the app headless for a quick look at its first screen. It builds LauncherActivity, takes
 * the intent that activity started, and builds the activity that intent names, passing the intent
 * along. It then drains the main looper and prints the screen's class name and the texts a user
 * would see.
 */
package com.teltalia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.android.presentation.view.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher activity, with the local server as its backend, and prints the
 * first screen: its activity and the texts on screen. Not part of the test run; README names the
 * command: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent first = shadowOf(launcher).getNextStartedActivity();
        // The started intent is passed in so its extras reach the screen as they would on a
        // device.
        Activity screen = Robolectric.buildActivity(activityClass(first), first).setup().get();
        // Runs the tasks posted during setup, so views filled in later still show up in the print.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the view tree depth first and stops at a view that is not shown, since nothing below
     * it can be visible. A text is printed only if it is not empty and has a visible area on
     * screen.
     */
    private static void printTexts(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect()))
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
