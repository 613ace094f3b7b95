/*
 * Binds the tag row's text view by id when ButterKnife.bind runs on a RemovableTagViewHolder,
 * throwing if the layout lacks it, and clears the field on unbind.
 */
package com.teltalia.android.presentation.viewholder;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class RemovableTagViewHolder$$ViewBinder<T extends RemovableTagViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.textView = finder.castView(finder.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'");
    }

    @Override public void unbind(T target) {
        target.textView = null;
    }
}
