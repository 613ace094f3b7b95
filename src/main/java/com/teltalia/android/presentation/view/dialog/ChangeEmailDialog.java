package com.teltalia.android.presentation.view.dialog;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.activity.SettingActivity;

/**
 * Edits the e-mail setting.
 */
public class ChangeEmailDialog extends ChangeNameDialog {

    @Override
    protected SettingActivity.SettingType getSettingType() {
        return SettingActivity.SettingType.EMAIL;
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(R.string.change_email, RESOURCE_NONE, R.string.confirm, R.string.cancel, RESOURCE_NONE);
    }
}
