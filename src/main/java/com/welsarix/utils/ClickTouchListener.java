package com.welsarix.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts a down followed by an up within 50 px on both axes as a click.
 */
public final class ClickTouchListener implements View.OnTouchListener {
    private View.OnClickListener clickListener;
    private float downX, downY;

    public ClickTouchListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP.
        if(motionEvent.getAction() == 0) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        } else if(1 == motionEvent.getAction() && Math.abs(motionEvent.getX() - this.downX) < 50.0F && Math.abs(motionEvent.getY() - this.downY) < 50.0F) {
            this.clickListener.onClick(view);
        }

        // Always consumes the event, so the view's own click handling never sees it.
        return true;
    }
}
