/*
 * Binds the header's single TextView, looked up by the title id, into dayNameView and clears that
 * field on unbind. Because the lookup is required, a layout without that id fails at bind time.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class DateHeaderViewHolder$$ViewBinder<T extends DateHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'dayNameView'");
    target.dayNameView = finder.castView(view, R.id.title, "field 'dayNameView'");
  }

  @Override public void unbind(T target) {
    target.dayNameView = null;
  }
}
