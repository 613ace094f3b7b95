/*
 * Butter Knife binder for NewCollectionDialog. After the base dialog binder has run, it looks up
 * the dialog's three required views by id and casts each into the matching field. On unbind it
 * runs the base unbind and then clears those same fields.
 */
package com.teltalia.android.presentation.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class NewCollectionDialog$$ViewBinder<T extends NewCollectionDialog> extends BaseDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted text
    // names the field in that failure message, so it must stay in step with the field it
    // describes.
    view = finder.findRequiredView(source, R.id.pickerView, "field 'pickerView'");
    target.pickerView = finder.castView(view, R.id.pickerView, "field 'pickerView'");
    view = finder.findRequiredView(source, R.id.dialog_content, "field 'layoutForFocus'");
    target.layoutForFocus = finder.castView(view, R.id.dialog_content, "field 'layoutForFocus'");
    view = finder.findRequiredView(source, R.id.channel_name_input, "field 'channelNameEditText'");
    target.channelNameEditText = finder.castView(view, R.id.channel_name_input, "field 'channelNameEditText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after super.unbind drops the view references, so the dialog keeps nothing
    // from a torn-down layout.
    target.pickerView = null;
    target.layoutForFocus = null;
    target.channelNameEditText = null;
  }
}
