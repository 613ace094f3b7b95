/*
 * Binds the reset-password dialog's views by id. The parent binder runs first, then the visibility
 * toggle is looked up, stored and given a click handler, and the password field is stored. Unbind
 * clears both fields after the parent's unbind.
 */
package com.teltalia.android.presentation.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class ResetPasswordDialog$$ViewBinder<T extends ResetPasswordDialog> extends BaseDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.toggle_visibility, "field 'toggleVisibilityBtn' and method 'onChangeVisibility'");
    target.toggleVisibilityBtn = finder.castView(view, R.id.toggle_visibility, "field 'toggleVisibilityBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeVisibility();
      }
    });
    view = finder.findRequiredView(source, R.id.password_input, "field 'password'");
    target.password = finder.castView(view, R.id.password_input, "field 'password'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the dialog's hold on destroyed views.
    target.toggleVisibilityBtn = null;
    target.password = null;
  }
}
