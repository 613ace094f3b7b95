/*
 * Copies the fragment's five views from its layout into its fields and sends taps on the resend
 * and guest buttons to the fragment's handler methods; unbind clears those fields again. Each view
 * is looked up with findRequiredView, which ButterKnife reports as an error naming the field when
 * the id is absent, so a layout missing any of these ids fails at bind time.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class CheckVerificationCodeFragment$$ViewBinder<T extends CheckVerificationCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verification_code_edit_text, "field 'verificationCodeEditText'");
    target.verificationCodeEditText = finder.castView(view, R.id.verification_code_edit_text, "field 'verificationCodeEditText'");
    view = finder.findRequiredView(source, R.id.resend_button, "field 'resendButton' and method 'onResendClick'");
    // The click listener below is attached to the same view object that was just cast into the
    // field.
    target.resendButton = finder.castView(view, R.id.resend_button, "field 'resendButton'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so one tap requests one
    // new code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.entered_email_phone, "field 'enteredEmailOrPhone'");
    target.enteredEmailOrPhone = finder.castView(view, R.id.entered_email_phone, "field 'enteredEmailOrPhone'");
    view = finder.findRequiredView(source, R.id.count_down_text_view, "field 'countDownTextView'");
    target.countDownTextView = finder.castView(view, R.id.count_down_text_view, "field 'countDownTextView'");
    view = finder.findRequiredView(source, R.id.guest_user_button, "field 'guestUser' and method 'onGuestUserClick'");
    target.guestUser = finder.castView(view, R.id.guest_user_button, "field 'guestUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGuestUserClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, which are
   * discarded with the layout.
   */
  @Override public void unbind(T target) {
    target.verificationCodeEditText = null;
    target.resendButton = null;
    target.enteredEmailOrPhone = null;
    target.countDownTextView = null;
    target.guestUser = null;
  }
}
