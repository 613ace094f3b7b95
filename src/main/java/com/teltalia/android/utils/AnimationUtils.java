/*
 * Each slide moves a view by its own width, with side -1 meaning the left and 1 the right.
 */
package com.teltalia.android.utils;

import android.view.View;

/**
 * Horizontal slides. A view slid in is visible at once; a view slid out is GONE once it has left.
 */
public class AnimationUtils {
    private static final long DURATION = 300;

    public static void slideFromLeftShow(View view) {
        slideIn(view, -1);
    }

    public static void slideFromRightShow(View view) {
        slideIn(view, 1);
    }

    public static void slideToLeftHidden(View view) {
        slideOut(view, -1);
    }

    public static void slideToRightHidden(View view) {
        slideOut(view, 1);
    }

    private static void slideIn(View view, int side) {
        // Cancelling first stops an unfinished slide-out, whose end action would otherwise hide
        // the view that is being shown.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        // For example, a 400 px wide view slid in from the left starts at -400 and moves to 0 over
        // 300 ms. A view that has not been measured has width 0 and does not move.
        view.setTranslationX(side * view.getWidth());
        view.animate().translationX(0).setDuration(DURATION);
    }

    private static void slideOut(final View view, int side) {
        view.animate().cancel();
        view.animate().translationX(side * view.getWidth()).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setTranslationX(0);
            }
        });
    }
}
