/*
 * Collects a new password in a dialog, submits it with the email or phone the dialog was created
 * for, then reacts to the server's answer. newInstance puts that contact into the arguments under
 * the same key that saveStateToBundle writes and loadStateFromBundle reads. A text watcher
 * recolours the submit button as the field empties or fills, and the eye button switches the field
 * between masked and plain text. The answer arrives through an event subscription rather than a
 * callback.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.ViewUtils;
import com.mobsandgeeks.saripaar.annotation.Length;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.ServerResponseEvent;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ResetPasswordDialog extends BusDialogFragment {

    private static final String KEY_EMAIL_OR_PHONE = "email or phone";

    /**
     * The length rule allows 6 to 70 characters, and its message is the same text shown when the
     * server answers with error code 423.
     */
    @Length(min=6, max=70, messageResId = R.string.error_password_length)
    @Bind(R.id.password_input)
    EditText password;

    private String emailOrPhone;

    /**
     * Starts true, so the first tap on the eye button masks the text.
     */
    private boolean passwordVisible = true;

    @Bind(R.id.toggle_visibility)
    ImageView toggleVisibilityBtn;

    public static ResetPasswordDialog newInstance(String emailOrPhone) {
        Bundle args = new Bundle();

        args.putString(KEY_EMAIL_OR_PHONE, emailOrPhone);
        ResetPasswordDialog fragment = new ResetPasswordDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNegativeButton() {
        // Reads the field text at tap time and pairs it with the stored email or phone.
        DibaacheNetService.resetPassword(password.getText().toString(), emailOrPhone);
    }

    /**
     * The answer to resetPassword: once the password is changed the member logs in again; a
     * refusal shows on the field.
     */
    @Subscribe
    public void onEvent(BaseEvent event){
        // Other events on the bus are ignored.
        if (!(event instanceof ServerResponseEvent))
            return;
        if (((ServerResponseEvent) event).succeed) {
            dismiss();
            PageChanger.goToLoginActivity(getActivity());
        } else if (((ServerResponseEvent) event).errorCode == 423) {
            ViewUtils.temporaryError(password, getString(R.string.error_password_length));
        } else {
            ViewUtils.temporaryError(password, getString(R.string.reset_password_error));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_reset_password;
    }

    @Override
    protected BaseDialogFragment.GeneralDialogData getDialogGeneralAttributes() {
        return new BaseDialogFragment.GeneralDialogData(RESOURCE_NONE, R.string.reset_password_message, RESOURCE_NONE, R.string.confirm, RESOURCE_NONE);
    }

    @Override
    protected void initUI(Context context) {
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Red when at least one character is entered and gray when the field is cleared,
                // so deleting the last character turns the button gray again.
                if(s.length() > 0)
                    negativeBtn.setBackgroundResource(R.drawable.button_pressed_red);
                else
                    negativeBtn.setBackgroundResource(R.drawable.button_pressed_gray);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    protected void requestInitialData() {

    }

    @OnClick(R.id.toggle_visibility)
    public void onChangeVisibility(){
        passwordVisible = !passwordVisible;
        // Switching the input type can move the cursor, so the selection is saved here and put
        // back after the font is reapplied.
        int start = password.getSelectionStart();
        int end = password.getSelectionEnd();
        password.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The new input type can swap the typeface, so the configured font path is applied again.
        CalligraphyUtils.applyFontToTextView(getActivity(), password, CalligraphyConfig.get().getFontPath());
        password.setSelection(start, end);
        // Red eye while the text is visible, black while masked.
        toggleVisibilityBtn.setImageResource(passwordVisible ? R.drawable.ic_baseline_eye_red_24px: R.drawable.ic_baseline_eye_black_24px);
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        // Opening the dialog sends nothing; the only request from this class goes out in
        // onNegativeButton.
        return false;
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {
        emailOrPhone = savedInstanceState.getString(KEY_EMAIL_OR_PHONE);
    }

    @Override
    public boolean mustShowProgressView() {
        return true;
    }

    @Override
    protected void saveStateToBundle(Bundle saveState) {
        saveState.putString(KEY_EMAIL_OR_PHONE, emailOrPhone);
    }
}
