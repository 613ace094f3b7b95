/*
 * Binds the row's required filter_title view into the holder's title field, failing if the view is
 * absent. Unbind clears the field.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class ResourceFilterViewHolder$$ViewBinder<T extends ResourceFilterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.filter_title, "field 'title'");
        target.title = finder.castView(view, R.id.filter_title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
    }
}
