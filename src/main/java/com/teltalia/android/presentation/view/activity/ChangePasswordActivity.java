package com.teltalia.android.presentation.view.activity;

import android.view.View;
import android.widget.EditText;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.Logger;

import data.DibaacheNetService;
import data.event.ServerResponseEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Changing the password, opened from the settings. The new password is sent with the current one,
 * which the server checks when there is one; the screen closes once the change is taken.
 */
public class ChangePasswordActivity extends ToolbarActivity {

    private static final int WRONG_PASSWORD = 403;

    private EditText oldPassword;
    private EditText newPassword;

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
        oldPassword = (EditText) findViewById(R.id.old_password_input);
        newPassword = (EditText) findViewById(R.id.new_password_input);
        findViewById(R.id.change_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.validateInputs(new EditText[]{newPassword}, new int[]{6}, new EditText[]{newPassword}, new int[]{70}))
                    DibaacheNetService.changePassword(oldPassword.getText().toString(), newPassword.getText().toString());
            }
        });
    }

    @Subscribe
    public void onEvent(ServerResponseEvent event) {
        if (event.succeed) {
            Logger.toast(R.string.password_changed);
            finish();
        } else if (event.errorCode == WRONG_PASSWORD) {
            ViewUtils.setInputError(oldPassword, getString(R.string.error_wrong_password));
        } else {
            Logger.toastError(R.string.error_password_length);
        }
    }
}
