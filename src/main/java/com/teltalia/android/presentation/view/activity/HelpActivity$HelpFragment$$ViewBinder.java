/*
 * Binds one help page's four views into a HelpFragment. The root view is stored as a plain View,
 * while the image and the two text views are cast to their field types; unbind nulls the same four
 * fields.
 */
package com.teltalia.android.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class HelpActivity$HelpFragment$$ViewBinder<T extends HelpActivity.HelpFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mRootView is declared as View, so no cast is needed; the shown code only sets its
        // background color.
        view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mRootView = view;
        view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.text_view, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.text_view, "field 'mTextView'");
        view = finder.findRequiredView(source, R.id.help_title_text_view, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.help_title_text_view, "field 'titleTextView'");
    }

    @Override public void unbind(T target) {
        target.mRootView = null;
        target.mImageView = null;
        target.mTextView = null;
        target.titleTextView = null;
    }
}
