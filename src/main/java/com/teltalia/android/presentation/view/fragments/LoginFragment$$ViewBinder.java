/*
 * Binds LoginFragment's view fields and click handlers to the inflated layout. bind looks up each
 * view by resource id through the Finder and casts it into the matching field. Where a handler is
 * declared, it also attaches a debouncing click listener that calls that fragment method. unbind
 * later nulls the twelve fields that bind assigned. Four views get only a listener and no field.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

/**
 * The type parameter lets one binder serve LoginFragment and its subclasses. Every field and
 * method touched here must stay accessible from this package, so making one of them private on
 * LoginFragment breaks this class.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source. The string argument only names the
   * field or method in that error message, so renaming a field in LoginFragment means updating
   * these descriptions to keep the messages accurate.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener must therefore be attached right after
    // its own findRequiredView and before view is reassigned, or it would land on the wrong
    // widget.
    View view;
    view = finder.findRequiredView(source, R.id.username_input, "field 'username'");
    target.username = finder.castView(view, R.id.username_input, "field 'username'");
    view = finder.findRequiredView(source, R.id.toggle_visibility, "field 'toggleVisibilityBtn' and method 'onChangeVisibility'");
    target.toggleVisibilityBtn = finder.castView(view, R.id.toggle_visibility, "field 'toggleVisibilityBtn'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap runs
    // onChangeVisibility once instead of toggling the password visibility twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeVisibility();
      }
    });
    view = finder.findRequiredView(source, R.id.password_input, "field 'password'");
    target.password = finder.castView(view, R.id.password_input, "field 'password'");
    view = finder.findRequiredView(source, R.id.button_guest_login, "field 'guestButton' and method 'onGuestLogin'");
    target.guestButton = finder.castView(view, R.id.button_guest_login, "field 'guestButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGuestLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'onLogin'");
    target.loginButton = finder.castView(view, R.id.button_login, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.verification_layout, "field 'verificationLayout'");
    target.verificationLayout = finder.castView(view, R.id.verification_layout, "field 'verificationLayout'");
    view = finder.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'onBackIconClick'");
    target.backIcon = finder.castView(view, R.id.back_icon, "field 'backIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.verification_code_edit_text, "field 'verificationCodeEditText'");
    target.verificationCodeEditText = finder.castView(view, R.id.verification_code_edit_text, "field 'verificationCodeEditText'");
    view = finder.findRequiredView(source, R.id.resend_button, "field 'resendButton' and method 'onResendClick'");
    target.resendButton = finder.castView(view, R.id.resend_button, "field 'resendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.count_down_text_view, "field 'countDownTextView'");
    target.countDownTextView = finder.castView(view, R.id.count_down_text_view, "field 'countDownTextView'");
    view = finder.findRequiredView(source, R.id.submit_verification_code, "field 'submitVerificationCode' and method 'onVerificationClick'");
    target.submitVerificationCode = finder.castView(view, R.id.submit_verification_code, "field 'submitVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVerificationClick();
      }
    });
    // From here on, views are looked up only to attach listeners. No field receives them, which is
    // why unbind has nothing to clear for forget_pass_btn, accept_conditions_text_view,
    // button_signup or google_sign_in_btn.
    view = finder.findRequiredView(source, R.id.forget_pass_btn, "method 'onClickForgetPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForgetPass();
      }
    });
    view = finder.findRequiredView(source, R.id.accept_conditions_text_view, "method 'acceptConditionsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.acceptConditionsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_signup, "method 'onSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignUp();
      }
    });
    view = finder.findRequiredView(source, R.id.google_sign_in_btn, "method 'gLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gLogin();
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners set in bind are not removed
   * here; they stay on the view objects themselves.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.toggleVisibilityBtn = null;
    target.password = null;
    target.guestButton = null;
    target.loginButton = null;
    target.loginLayout = null;
    target.verificationLayout = null;
    target.backIcon = null;
    target.verificationCodeEditText = null;
    target.resendButton = null;
    target.countDownTextView = null;
    target.submitVerificationCode = null;
  }
}
