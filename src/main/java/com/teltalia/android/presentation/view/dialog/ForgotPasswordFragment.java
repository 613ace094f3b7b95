/*
 * Reuses the verification-request screen with its forgetPassword flag set at construction, so the
 * inherited flow runs in password-reset mode.
 */
package com.teltalia.android.presentation.view.dialog;

import com.teltalia.android.presentation.view.fragments.VerificationRequestFragment;

/**
 * The first step of resetting a password: the verification request in its password-reset mode.
 */
public class ForgotPasswordFragment extends VerificationRequestFragment {

    public ForgotPasswordFragment() {
        forgetPassword = true;
    }
}
