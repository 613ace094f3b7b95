package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.widget.EditText;

import com.teltalia.android.R;

import data.event.BaseEvent;

/**
 * The registration form, opened with a verified phone number or with a username and password,
 * which start filled in. Sending it is the registration's own work.
 */
public class RegisterFragment extends BaseFragment {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    public static RegisterFragment newInstance(String phoneNumber) {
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
        if (getArguments() == null)
            return;
        ((EditText) getView().findViewById(R.id.register_username)).setText(getArguments().getString(KEY_USERNAME));
        ((EditText) getView().findViewById(R.id.register_password)).setText(getArguments().getString(KEY_PASSWORD));
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }
}
