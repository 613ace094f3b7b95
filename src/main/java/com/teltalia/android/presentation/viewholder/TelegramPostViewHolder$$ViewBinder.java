/*
 * Binds and clears TelegramPostViewHolder's inner RecyclerView, container_layout LinearLayout and
 * title TextView.
 */
package com.teltalia.android.presentation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class TelegramPostViewHolder$$ViewBinder<T extends com.teltalia.android.presentation.viewholder.TelegramPostViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Views are assigned in the order recyclerView, container, title; a missing id or a wrong view
     * type throws with that field's name and leaves the earlier fields set.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerView = finder.castView(finder.<RecyclerView>findRequiredView(source, R.id.inner_recyclerView, "field 'recyclerView'"), R.id.inner_recyclerView, "field 'recyclerView'");
        target.container = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.container_layout, "field 'container'"), R.id.container_layout, "field 'container'");
        target.title = finder.castView(finder.<TextView>findRequiredView(source, R.id.title_text_view, "field 'title'"), R.id.title_text_view, "field 'title'");
    }

    /**
     * Clears all three references, so the holder no longer points into the layout.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.container = null;
        target.title = null;
    }
}
