/*
 * Image button showing the unmute drawable, cropped to fill its bounds, on a transparent
 * background so only the icon is visible.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageButton;
import android.widget.ImageView;

public final class UnmuteButton extends AppCompatImageButton {
    public UnmuteButton(Context context) {
        super(context);
        setImageDrawable(getResources().getDrawable(R.drawable.unmute));
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
