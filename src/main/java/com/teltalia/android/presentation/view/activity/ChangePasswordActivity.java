package com.teltalia.android.presentation.view.activity;

import com.teltalia.android.R;

/**
 * Changing the password, opened from the settings.
 */
public class ChangePasswordActivity extends ToolbarActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void handleToolbar() {
        setTitle(R.string.change_password);
        super.handleToolbar();
    }

    @Override
    protected void initUI() {
    }
}
