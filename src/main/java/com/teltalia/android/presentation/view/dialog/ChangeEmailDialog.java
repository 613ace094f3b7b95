/*
 * Runs a two-step e-mail change in one text-input dialog. The first confirm sends the typed
 * address to get a verification code. When that succeeds, the address is stored and the same input
 * becomes a numeric code field. The second confirm sends the code together with the stored
 * address. Both steps answer with the same event type, and whether an address is stored tells them
 * apart. A failure in either step shows an error on the input. The stored address is saved with
 * the dialog's state, so a recreated dialog resumes at the code step.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.SimpleSettingTextSetEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.view.activity.SettingActivity;
import com.teltalia.android.utils.BusProvider;

import data.DibaacheNetService;
import data.event.VerificationRequestResponse;

import org.greenrobot.eventbus.Subscribe;

/**
 * Sets the e-mail in two steps: a code is sent to the address typed, and only once that code is
 * checked is the address posted for the settings screen.
 */
public class ChangeEmailDialog extends BusDialogFragment {

    /**
     * Bundle key for both saved state and arguments; an address passed as an argument under this
     * key starts the dialog at the code step.
     */
    private static final String KEY_EMAIL = "email";
    /** The address the code went to; null while it is still being typed. */
    private String email;
    private EditText input;

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        // No message at first; showStep shows one once a code has been sent.
        return new GeneralDialogData(R.string.change_email, RESOURCE_NONE, R.string.confirm, R.string.cancel, RESOURCE_NONE);
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {
        email = savedInstanceState.getString(KEY_EMAIL);
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
        outState.putString(KEY_EMAIL, email);
    }

    @Override
    protected void initUI(Context context) {
        input = (EditText) rootView.findViewById(R.id.text_input);
        // Called after binding, so a restored address shows the code step straight away.
        showStep();
    }

    private void showStep() {
        // Clears the typed address so it is not sent as the code.
        input.setText(null);
        input.setError(null);
        // The e-mail variation works only when combined with TYPE_CLASS_TEXT. The code step takes
        // digits only.
        input.setInputType(email == null ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT
                : InputType.TYPE_CLASS_NUMBER);
        input.setHint(email == null ? R.string.email_hint : R.string.email_code_hint);
        if (email != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getString(R.string.email_code_sent, email));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_text_input;
    }

    @Override
    public void onPositiveButton() {
        // The input is not checked locally; an empty or malformed entry is judged by the request's
        // response. The dialog stays open because dismiss is not called here.
        String text = input.getText().toString().trim();
        if (email == null)
            DibaacheNetService.requestVerificationCode(text, false);
        else
            DibaacheNetService.verifyUser(text, email);
    }

    @Subscribe
    public void onEvent(VerificationRequestResponse event) {
        if (!event.succeed) {
            ViewUtils.setInputError(input, getString(email == null ? R.string.error_email_not_usable
                    : R.string.error_verification_wrong_code));
        } else if (email == null) {
            // The address comes from the response, not the input, which may have been edited
            // since.
            email = event.emailOrPhone;
            showStep();
        } else {
            // Posts the stored address on the bus as an EMAIL setting before the dialog closes.
            BusProvider.getBus().post(new SimpleSettingTextSetEvent(SettingActivity.SettingType.EMAIL, email, 0));
            dismiss();
        }
    }

    @Override
    protected void requestInitialData() {
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        // Returning false means no request is sent at start: the first request waits for the
        // user's confirm, and no loading dialog is shown.
        return false;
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
