/*
 * Collects an email address or phone number, checks its shape locally, and asks DibaacheNetService
 * for a verification code, passing forgetPassword to mark a password reset. onCreate reads the
 * flag from the arguments Bundle, and the text watcher set up in initUI turns the verify button
 * red while the field holds any text and gray when it is empty. The server's answer arrives on the
 * event bus as VerificationRequestResponse. On success the hosting RegisterActivity moves on to
 * checking the code; on failure a temporary error is shown on the input field.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.view.activity.RegisterActivity;
import com.teltalia.android.utils.StringUtils;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.VerificationRequestResponse;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class VerificationRequestFragment extends BusFragment {
    private static final String KEY_FORGET_PASSWORD = "forget password";

    @Bind(R.id.input_field)
    EditText inputField;
    @Bind(R.id.verify_button)
    Button verifyButton;
    @Bind(R.id.return_to_login)
    Button returnToLogin;


    protected boolean forgetPassword;
    private boolean mVerificationByEmail;

    public static VerificationRequestFragment newInstance(boolean forgetPassword) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_FORGET_PASSWORD, forgetPassword);
        VerificationRequestFragment fragment = new VerificationRequestFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * ForgotPasswordFragment has no arguments and sets the flag itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments Bundle the flag is left untouched, so any value set before onCreate
        // survives.
        if (getArguments() != null)
            forgetPassword = getArguments().getBoolean(KEY_FORGET_PASSWORD);
    }

    protected boolean sendsRequestAutomatically() {
        return false;
    }

    protected void requestInitialData() {

    }

    @Override
    protected void initUI() {
        inputField.clearFocus();
        // In reset mode the link back to login is hidden.
        if (forgetPassword) returnToLogin.setVisibility(View.GONE);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    verifyButton.setBackgroundResource(R.drawable.button_pressed_red);
                } else {
                    verifyButton.setBackgroundResource(R.drawable.button_pressed_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Subscribe
    public void onEvent(VerificationRequestResponse event) {
        dismissProgressDialog();
        // The cast requires RegisterActivity as the host; any other activity throws
        // ClassCastException here.
        if (event.succeed) {
            ((RegisterActivity)getActivity()).goToCheckVerificationCode(event.emailOrPhone);
        } else {
            ViewUtils.temporaryError(inputField, event.errorExplanation);
        }
    }

    @OnClick(R.id.verify_button)
    public void onVerificationRequest() {
        // The text is converted by StringUtils before validation, so both checks and the request
        // use the converted string.
        String emailOrPhone = StringUtils.getStringWithEnglishNumber(inputField.getText().toString());

        if (phonePattern(emailOrPhone) || emailPattern(emailOrPhone)) {
            DibaacheNetService.requestVerificationCode(emailOrPhone, forgetPassword);
        } else {
            ViewUtils.temporaryError(inputField, getString(R.string.error_invalid_email_or_phone));
        }
    }

    @OnClick(R.id.return_to_login)
    public void backToLogin() {
        PageChanger.goToLoginActivity(getActivity());
    }

    /**
     * Accepts by prefix and total length only: '+98' with 13 characters, '09' with 11, or '9' with
     * 10; the remaining characters are not checked for being digits.
     */
    private boolean phonePattern(String value) {
        if ((value.startsWith("+98") && value.length() == 13)
                || (value.startsWith("09") && value.length() == 11)
                || (value.startsWith("9") && value.length() == 10)) {
            return true;
        }
        return false;
    }

    private boolean emailPattern(String value) {
        return Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$").matcher(value).matches();
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_request_verification_code;
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }
}
