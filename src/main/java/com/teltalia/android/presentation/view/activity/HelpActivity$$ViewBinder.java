/*
 * Binds HelpActivity's layout views to its fields and sends clicks on the next, previous and start
 * views to its handler methods. bind looks up each id in the source and casts it to the field's
 * type. For the three clickable views, it also attaches a debouncing listener that calls the
 * matching method on the target. unbind clears the five fields that bind set, so the activity
 * stops holding the views.
 */
package com.teltalia.android.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so each of
        // these ids must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
        target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
        view = finder.findRequiredView(source, R.id.help_nextSlide, "field 'mNextSlideBtn' and method 'onNextSlide'");
        target.mNextSlideBtn = finder.castView(view, R.id.help_nextSlide, "field 'mNextSlideBtn'");
        // The listener goes on the same view just stored in mNextSlideBtn.
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap advances one slide,
        // not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onNextSlide();
            }
        });
        view = finder.findRequiredView(source, R.id.help_previousSlide, "field 'mPreviousSlideBtn' and method 'onPreviousSlide'");
        target.mPreviousSlideBtn = finder.castView(view, R.id.help_previousSlide, "field 'mPreviousSlideBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPreviousSlide();
            }
        });
        view = finder.findRequiredView(source, R.id.start_button, "field 'startButton' and method 'goToLogin'");
        target.startButton = finder.castView(view, R.id.start_button, "field 'startButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goToLogin();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.mViewPager = null;
        target.mIndicator = null;
        target.mNextSlideBtn = null;
        target.mPreviousSlideBtn = null;
        target.startButton = null;
    }
}
