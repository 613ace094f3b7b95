/*
 * Binds the verification screen's input field and two buttons, and routes their debounced clicks
 * to onVerificationRequest and backToLogin. Every lookup uses findRequiredView, so a layout
 * missing any of these ids fails at bind time with the quoted field description instead of leaving
 * a null field. unbind only nulls the three fields because there is no parent binder.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class VerificationRequestFragment$$ViewBinder<T extends VerificationRequestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.input_field, "field 'inputField'");
    target.inputField = finder.castView(view, R.id.input_field, "field 'inputField'");
    view = finder.findRequiredView(source, R.id.verify_button, "field 'verifyButton' and method 'onVerificationRequest'");
    target.verifyButton = finder.castView(view, R.id.verify_button, "field 'verifyButton'");
    // Registered without a null check because the required lookup above does not hand back a
    // missing view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerificationRequest();
      }
    });
    view = finder.findRequiredView(source, R.id.return_to_login, "field 'returnToLogin' and method 'backToLogin'");
    target.returnToLogin = finder.castView(view, R.id.return_to_login, "field 'returnToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.inputField = null;
    target.verifyButton = null;
    target.returnToLogin = null;
  }
}
