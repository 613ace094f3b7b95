/*
 * Runs the register and forgot-password flow by swapping fragments in one container. It starts at
 * the verification request, moves to code checking and then registration, and tracks the current
 * step in a state field. Steps pushed onto the back stack are undone one at a time by Back. When
 * the stack is empty, Back opens the login screen instead. The forget-password flag from the
 * intent selects the toolbar title and is handed to the verification fragments.
 */
package com.teltalia.android.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.dialog.ForgotPasswordFragment;
import com.teltalia.android.presentation.view.fragments.CheckVerificationCodeFragment;
import com.teltalia.android.presentation.view.fragments.RegisterFragment;
import com.teltalia.android.presentation.view.fragments.VerificationRequestFragment;

import data.DibaacheNetService;

public class RegisterActivity extends ToolbarActivity {

    private static final String KEY_STATE = "state";
    private static final int GetVerificationCode = 1;
    private static final int CheckVerificationCode = 2;
    private static final int Register = 3;
    private static final int ForgotPassword = 4;
    /**
     * Read from the "request id" boolean extra and defaulting to false. It picks the toolbar title
     * and is passed to the verification request and code check fragments.
     */
    public boolean forgetPassword = false;
    /**
     * Holds the step constant set by whichever navigation method ran last.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DibaacheNetService.setActivity(getActivity());
    }

    @Override
    protected void handleIntentExtras() {
        super.handleIntentExtras();
        forgetPassword = getIntent().getBooleanExtra("request id",false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initUI() {
        // The flow always opens on the verification request step.
        goToVerificationRequest();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_register;
    }

    @Override
    protected void handleToolbar() {

        if (forgetPassword)
            setTitle(R.string.title_activity_forget_pass);
        else
            setTitle(R.string.title_activity_register);

        super.handleToolbar();
    }

    @Override
    public boolean canListenToBus() {
        return false;
    }

    /**
     * Not added to the back stack, so Back pressed on this first step finds zero entries and goes
     * to login.
     */
    public void goToVerificationRequest() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.container, VerificationRequestFragment.newInstance(forgetPassword))
                .commit();
        state = GetVerificationCode;
    }

    public void goToRegister(String username, String password) {
        // Added to the back stack, so one Back press pops it and brings back the previous step.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.container, RegisterFragment.newInstance(username,password))
                .addToBackStack(null)
                .commit();
        state = Register;
    }

    public void goToRegister(String phoneNumber) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.container, phoneNumber!=null?RegisterFragment.newInstance(phoneNumber):new RegisterFragment())
                .addToBackStack(null)
                .commit();
        state = Register;
    }

    public void goToLogin() {

    }

    public void goToCheckVerificationCode(String phoneNo) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.container, CheckVerificationCodeFragment.newInstance(phoneNo,forgetPassword))
                .addToBackStack(null)
                .commit();
        state = CheckVerificationCode;
    }
    /**
     * Replaces the current step without a back stack entry, so Back returns to the step before the
     * one it replaced.
     */
    public void goToForgotPassword() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.container, new ForgotPasswordFragment())
                .commit();
        state = ForgotPassword;
    }

    @Override
    public void onBackPressed() {
        // Back pops one flow step at a time, and opens login only once no steps remain on the
        // stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            PageChanger.goToLoginActivity(getActivity());
        else
            getSupportFragmentManager().popBackStack();
    }
}
