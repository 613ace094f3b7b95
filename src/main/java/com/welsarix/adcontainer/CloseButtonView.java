/*
 * Shows a close icon as an image button on a transparent background; without an icon argument it
 * uses the platform's clear-cancel menu drawable.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageButton;

public class CloseButtonView extends AppCompatImageButton {

    public CloseButtonView(Context context) {
        this(context, android.R.drawable.ic_menu_close_clear_cancel);
    }

    public CloseButtonView(Context context, @DrawableRes int icon) {
        super(context);

        setImageDrawable(getResources().getDrawable(icon));
        setBackgroundColor(Color.TRANSPARENT);
    }
}
