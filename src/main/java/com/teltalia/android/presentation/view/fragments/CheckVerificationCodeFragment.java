/*
 * Screen where the user types the verification code sent to an email address or phone number,
 * either to register or to reset a password. newInstance stores both values as arguments, onCreate
 * reads them back, and initUI fills the screen, locks resend behind a five-minute countdown and
 * watches the code field. A fifth typed character sends the code for checking; the answer comes
 * back on the event bus as a VerificationRequestResponse and leads to the reset dialog, the
 * register form or an error. Resending restarts the same timer, and onDestroyView cancels it.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.view.activity.RegisterActivity;
import com.teltalia.android.presentation.view.dialog.DialogLauncher;
import com.teltalia.android.utils.StringUtils;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.LoginSucceedEvent;
import data.event.VerificationRequestResponse;

import manager.DataRepository;

import org.greenrobot.eventbus.Subscribe;

public class CheckVerificationCodeFragment extends BusFragment {
    private static final String KEY_EMAIL_OR_PHONE = "email or phone";
    private static final String KEY_FORGET_PASSWORD = "forget password";

    @Bind(R.id.verification_code_edit_text)
    EditText verificationCodeEditText;
    @Bind(R.id.resend_button)
    TextView resendButton;
    @Bind(R.id.entered_email_phone)
    TextView enteredEmailOrPhone;
    @Bind(R.id.count_down_text_view)
    TextView countDownTextView;
    @Bind(R.id.guest_user_button)
    Button guestUser;

    private String emailOrphone;
    private boolean forgetPassword;

    /**
     * Values go into the arguments bundle rather than fields so they survive the system recreating
     * the fragment.
     */
    public static CheckVerificationCodeFragment newInstance(String emailOrPhone, boolean forgetPassword) {
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL_OR_PHONE, emailOrPhone);
        args.putBoolean(KEY_FORGET_PASSWORD, forgetPassword);
        CheckVerificationCodeFragment fragment = new CheckVerificationCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built through newInstance; otherwise getArguments returns
        // null here.
        emailOrphone = getArguments().getString(KEY_EMAIL_OR_PHONE);
        forgetPassword = getArguments().getBoolean(KEY_FORGET_PASSWORD);
    }

    @Override
    protected void initUI() {
        enteredEmailOrPhone.setText(emailOrphone);
        if (forgetPassword) {
            guestUser.setVisibility(View.GONE);
        }
        // Resend starts disabled and grey with the countdown showing, so it only becomes usable
        // after the timer's onFinish.
        resendButton.setEnabled(false);
        resendButton.setTextColor(getResources().getColor(R.color.new_ui_gray_2));
        countDownTextView.setVisibility(View.VISIBLE);
        this.timer.start();
        verificationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code is sent as soon as all five digits are entered
                if (s.length() == 5) {
                    // onTextChanged runs on every edit, so deleting and retyping the fifth
                    // character sends another request; the dialog shown here is dismissed in
                    // onEvent.
                    showProgressDialog();
                    DibaacheNetService.verifyUser(StringUtils.getStringWithEnglishNumber(s.toString()), emailOrphone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    // Resending is allowed only after five minutes
    CountDownTimer timer = new CountDownTimer(5 * 60 * 1000, 1000) {
        // Called once a second, starting right after start() with about 300000 ms left, to show
        // the remaining time.
        @Override
        public void onTick(long millisUntilFinished) {
            countDownTextView.setText(StringUtils.millisecondsToMMSS(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // INVISIBLE rather than GONE keeps the countdown's space, so the layout does not shift
            // when it hides.
            countDownTextView.setVisibility(View.INVISIBLE);
            resendButton.setEnabled(true);
            resendButton.setTextColor(getResources().getColor(R.color.new_ui_red_main));
        }
    };

    @Override
    protected void requestInitialData() {

    }

    @Subscribe
    public void onEvent(VerificationRequestResponse response) {
        // The dialog is dismissed for every response, including resend answers, where no dialog
        // was shown.
        dismissProgressDialog();
        // The answer to a resend names where the code went; only a checked code moves on.
        if (response.emailOrPhone != null)
            return;
        if (response.succeed) {
            // On success the reset flag picks the route; the register branch requires the host
            // activity to be a RegisterActivity.
            if (forgetPassword)
                DialogLauncher.launchResetPasswordDialog(getFragmentManager(), emailOrphone);
            else
                ((RegisterActivity) getActivity()).goToRegister(emailOrphone);
        } else {
            // On a wrong code the typed text stays in the field.
            ViewUtils.temporaryError(verificationCodeEditText, getString(R.string.error_verification_wrong_code));
        }
    }

    @OnClick(R.id.resend_button)
    public void onResendClick() {
        // This is reachable only after onFinish re-enabled the button, so start() below begins a
        // fresh five-minute wait.
        resendButton.setEnabled(false);
        resendButton.setTextColor(getResources().getColor(R.color.new_ui_gray_2));
        this.timer.start();
        countDownTextView.setVisibility(View.VISIBLE);
        // No progress dialog is shown for a resend; its response carries emailOrPhone and is
        // ignored by onEvent apart from the dismiss.
        DibaacheNetService.requestVerificationCode(emailOrphone, forgetPassword);
    }

    @OnClick(R.id.guest_user_button)
    public void onGuestUserClick() {
        // The user is marked anonymous before navigating, so the next screen already sees guest
        // mode.
        DataRepository.setUserAsAnonymous(true);
        PageChanger.goToSelectInterest(getContext(), true);
    }


    @Subscribe
    public void onEvent(LoginSucceedEvent event) {

    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {

    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return false;
    }

    @Override
    public int getLayoutID() {
        // This layout must contain all five ids the generated binder looks up.
        return R.layout.fragment_check_verification_code;
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops onTick and onFinish from touching views after they are gone (the register form
        // replaces this screen's views but keeps it on the back stack).
        timer.cancel();
    }
}
