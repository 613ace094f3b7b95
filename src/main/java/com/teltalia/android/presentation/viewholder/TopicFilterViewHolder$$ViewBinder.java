/*
 * Binds and clears the title field of TopicFilterViewHolder.
 */
package com.teltalia.android.presentation.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class TopicFilterViewHolder$$ViewBinder<T extends com.teltalia.android.presentation.viewholder.TopicFilterViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * A missing filter_title view, or one that is not a TextView, fails the bind with a message
     * naming field 'title'.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.title = finder.castView(finder.<TextView>findRequiredView(source, R.id.filter_title, "field 'title'"), R.id.filter_title, "field 'title'");
    }

    @Override public void unbind(T target) {
        target.title = null;
    }
}
