/*
 * Subclasses supply the item type and fill. The text view is public, so code outside the package
 * can reach the tag's text.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;

/**
 * A tag shown by its text, as a row of a list the tag can be removed from.
 */
public abstract class RemovableTagViewHolder<T> extends BaseViewHolder<T> {

    @Bind(R.id.text)
    public TextView textView;

    public RemovableTagViewHolder(View itemView) {
        super(itemView);
    }
}
