/*
 * Binds a CheckedTextViewHolder's text, check box and add/remove button to views found by id in
 * the source, and nulls all three in unbind.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class CheckedTextViewHolder$$ViewBinder<T extends CheckedTextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    // addRemoveButton is package-private in the holder; the binder can assign it only because both
    // share a package.
    view = finder.findRequiredView(source, R.id.add_remove_interest, "field 'addRemoveButton'");
    target.addRemoveButton = finder.castView(view, R.id.add_remove_interest, "field 'addRemoveButton'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.checkBox = null;
    target.addRemoveButton = null;
  }
}
