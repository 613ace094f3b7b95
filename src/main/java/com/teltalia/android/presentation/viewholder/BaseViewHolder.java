/*
 * Base for list rows: binds the row's annotated views once when the holder is created and leaves
 * filling each item to fill.
 */
package com.teltalia.android.presentation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A row bound to its views as it is made, filled with one item at a time.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // Runs inside super(), before a subclass constructor's body, so subclasses can already use
        // their bound views there.
        ButterKnife.bind(this, itemView);
    }

    public abstract void fill(T item);

    /**
     * A row with nothing to fill, such as the loading row.
     */
    public static class EmptyViewHolder extends LoadingViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
