/*
 * Text-input dialog for the full-name setting. newInstance stores the current name in the
 * arguments under KEY_VALUE, and loadStateFromBundle reads it back into value. initUI puts that
 * value into the EditText. saveStateToBundle writes the typed text under the same key, so a state
 * restored from it shows the edit rather than the original name. On confirm, the typed text is
 * posted as a SimpleSettingTextSetEvent tagged with getSettingType().
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.SimpleSettingTextSetEvent;
import com.teltalia.android.presentation.view.activity.SettingActivity;
import com.teltalia.android.utils.BusProvider;

/**
 * Edits one text setting, the name here; confirming posts the new value for the settings screen.
 */
public class ChangeNameDialog extends BaseDialogFragment {

    private static final String KEY_VALUE = "value";
    private String value;
    EditText input;

    public static ChangeNameDialog newInstance(String currentName, boolean option) {
        Bundle args = new Bundle();
        args.putString(KEY_VALUE, currentName);
        ChangeNameDialog dialog = new ChangeNameDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The setting named in the posted event; a subclass that overrides this posts its text under
     * its own setting type.
     */
    protected SettingActivity.SettingType getSettingType() {
        return SettingActivity.SettingType.FullName;
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(R.string.change_name, RESOURCE_NONE, R.string.confirm, R.string.cancel, RESOURCE_NONE);
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {
        value = savedInstanceState.getString(KEY_VALUE);
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
        // Before initUI has found the field, input is null and the loaded value is saved
        // unchanged.
        outState.putString(KEY_VALUE, input != null ? input.getText().toString() : value);
    }

    @Override
    protected void initUI(Context context) {
        input = (EditText) rootView.findViewById(R.id.text_input);
        input.setText(value);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_text_input;
    }

    @Override
    public void onPositiveButton() {
        // The text goes out exactly as typed, with no trimming, and may be empty.
        BusProvider.getBus().post(new SimpleSettingTextSetEvent(getSettingType(), input.getText().toString(), 0));
        super.onPositiveButton();
    }
}
