/*
 * Adds the login fragment to its container on a fresh start. Back presses go to whatever listener
 * was set through setOnBackPressedListener, or to the default behaviour when none was set.
 */
package com.teltalia.android.presentation.view.activity;

import android.os.Bundle;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.fragments.LoginFragment;
import com.teltalia.android.presentation.view.fragments.OnBackPressed;

/**
 * Hosts the login screen, which decides what back does.
 */
public class SignUpLoginActivity extends BaseActivity {

    /**
     * Set only through setOnBackPressedListener; null means back works as usual.
     */
    private OnBackPressed onBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new LoginFragment()).commit();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_sign_up_login;
    }

    @Override
    protected void initUI() {
    }

    public void setOnBackPressedListener(OnBackPressed onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        // A listener fully replaces the default back, so while one is set back never finishes this
        // activity by itself. The listener is passed null.
        if (onBackPressedListener != null)
            onBackPressedListener.onBackPressed(null);
        else
            super.onBackPressed();
    }
}
