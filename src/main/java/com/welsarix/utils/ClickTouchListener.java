/*
 * Turns a touch gesture into a click when the finger lifts within 50 pixels of where it went down,
 * and consumes every touch event, moves included.
 */
package com.welsarix.utils;

import android.view.MotionEvent;
import android.view.View;

public final class ClickTouchListener implements View.OnTouchListener {
    private View.OnClickListener clickListener;
    private float downX, downY;

    public ClickTouchListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        } else if(MotionEvent.ACTION_UP == motionEvent.getAction() && Math.abs(motionEvent.getX() - this.downX) < 50.0F && Math.abs(motionEvent.getY() - this.downY) < 50.0F) {
            this.clickListener.onClick(view);
        }

        return true;
    }
}
