/*
 * Reads pixel width and height from the resources' display metrics at call time; the object is
 * immutable, so a later rotation or resize needs a fresh call.
 */
package com.welsarix.info.device;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels. */
public final class ScreenInfo {

    public final int width;
    public final int height;

    private ScreenInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenInfo(metrics.widthPixels, metrics.heightPixels);
    }
}
