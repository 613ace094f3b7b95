/*
 * Sends the typed username and password with registerAccount while a progress dialog is showing,
 * and reacts to two replies in turn. A failed RegisterResponseEvent closes the dialog and marks
 * one field with an error. A successful one starts a member-info load tagged REGISTER. The
 * MyInfoReceivedEvent carrying that tag stores the info, opens interest selection in its
 * first-time form and finishes this activity.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.ConnectionUtils;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.MyInfoReceivedEvent;
import data.event.RegisterResponseEvent;

import manager.DataRepository;

import org.greenrobot.eventbus.Subscribe;

/**
 * The registration form, opened with a verified phone number or with a username and password,
 * which start filled in. Sending it creates the account; the new member then chooses interests.
 */
public class RegisterFragment extends BusFragment {

    /**
     * The keys under which the prefilled values are kept in the fragment's arguments.
     */
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    private EditText username;
    private EditText password;

    public static RegisterFragment newInstance(String phoneNumber) {
        // The phone number is stored under the username key with a null password, so it prefills
        // the username field.
        return newInstance(phoneNumber, null);
    }

    public static RegisterFragment newInstance(String username, String password) {
        Bundle args = new Bundle();
        args.putString(KEY_USERNAME, username);
        args.putString(KEY_PASSWORD, password);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initUI() {
        username = (EditText) getView().findViewById(R.id.register_username);
        password = (EditText) getView().findViewById(R.id.register_password);
        getView().findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The fields' text is sent as typed, without checks here; any refusal comes back
                // in RegisterResponseEvent.
                DibaacheNetService.registerAccount(username.getText().toString(), password.getText().toString());
            }
        });
        // Every factory sets arguments, so this return applies only to a fragment made with the
        // bare constructor, whose fields stay empty.
        if (getArguments() == null)
            return;
        username.setText(getArguments().getString(KEY_USERNAME));
        // A null value, as in the phone-number case, leaves the field empty.
        password.setText(getArguments().getString(KEY_PASSWORD));
    }

    /**
     * Once the account exists, the member's info is loaded as after a login, under its own type:
     * the login screen below this one acts on LOAD.
     */
    @Subscribe
    public void onEvent(RegisterResponseEvent event) {
        if (event.successful) {
            // The dialog is left showing; the REGISTER-tagged MyInfoReceivedEvent handler closes
            // it.
            DataRepository.getInstance().getMyInfo(ConnectionUtils.isNetworkOnline(), MyInfoReceivedEvent.MY_INFO_TYPE.REGISTER);
            return;
        }
        dismissProgressDialog();
        // Each known code puts its message on the username field; any other code goes to the
        // password field.
        switch (event.errorCode) {
            case RegisterResponseEvent.DUPLICATE_USERNAME:
                ViewUtils.temporaryError(username, getString(R.string.register_error_duplicate_user));
                break;
            case RegisterResponseEvent.USED_VERIFICATION_CODE:
                ViewUtils.temporaryError(username, getString(R.string.register_error_used_code));
                break;
            case 404:
                ViewUtils.temporaryError(username, getString(R.string.register_error_not_subscribed));
                break;
            default:
                // The server's one other refusal (423) is the password's length.
                ViewUtils.temporaryError(password, getString(R.string.error_password_length));
                break;
        }
    }

    @Subscribe
    public void onEvent(MyInfoReceivedEvent event) {
        // My-info loads of other types pass through without closing the dialog.
        if (event.type != MyInfoReceivedEvent.MY_INFO_TYPE.REGISTER)
            return;
        dismissProgressDialog();
        // The received info is stored before the interest screen is opened.
        DataRepository.syncWithMyInfoResponse(event);
        // Passing true opens interest selection in its first-time form.
        PageChanger.goToSelectInterest(getContext(), true);
        getActivity().finish();
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        // Nothing is requested on start; the form sends only when its button is pressed.
        return false;
    }

    @Override
    protected void requestInitialData() {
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
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }
}
