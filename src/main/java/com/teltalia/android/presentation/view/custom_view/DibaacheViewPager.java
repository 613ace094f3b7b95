/*
 * Lets the pager's touch handling be switched off. When it is off, touches are neither intercepted
 * nor used by the pager, but setCurrentItem still changes pages.
 */
package com.teltalia.android.presentation.view.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be turned off, so that only setCurrentItem changes its page.
 */
public class DibaacheViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public DibaacheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touches to the children, so views inside a page still
        // respond while paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
