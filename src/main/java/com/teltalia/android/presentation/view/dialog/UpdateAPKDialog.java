/*
 * Asks the user whether to install an app update, using an UpdateAPK object. newInstance turns
 * that object into JSON with the shared Gson instance and stores it in the arguments.
 * loadStateFromBundle parses it back into updateAPK, and saveStateToBundle writes it out again
 * under the same key. initUI reads updateAPK.message, so loadStateFromBundle must already have
 * run. Bus listening, the progress view and automatic requests are all turned off, and each button
 * ends by dismissing the dialog.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.AndroidUtilities;
import com.teltalia.android.utils.DibaachePreferences;

import data.database.DibaacheDataBase;
import data.model.UpdateAPK;

public class UpdateAPKDialog extends BusDialogFragment {

    /**
     * The arguments and the saved state share this key, so one JSON string round-trips through
     * both.
     */
    private static final String KEY_UPDATE_APK = "update apk";

    public static UpdateAPKDialog newInstance(UpdateAPK updateAPK) {
        Bundle args = new Bundle();
        UpdateAPKDialog dialog = new UpdateAPKDialog();
        args.putString(KEY_UPDATE_APK, DibaacheDataBase.getGson().toJson(updateAPK));
        dialog.setArguments( args );
        return dialog;
    }

    public UpdateAPK updateAPK;

    @Override
    public boolean canListenToBus() {
        return false;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
        outState.putString(KEY_UPDATE_APK, DibaacheDataBase.getGson().toJson(updateAPK));
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {
        // Gson returns null when given a null string, so a bundle without this key leaves
        // updateAPK null.
        updateAPK = DibaacheDataBase.getGson().fromJson(savedInstanceState.getString(KEY_UPDATE_APK), UpdateAPK.class);
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        // Only a title is supplied; the other four attributes get RESOURCE_NONE.
        return new GeneralDialogData(R.string.update_dialog_title, RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE);
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return false;
    }

    /**
     * The dialog needs no fetch, because its data arrives through the arguments and
     * sendsRequestAutomatically returns false.
     */
    @Override
    protected void requestInitialData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update_apk;
    }

    @Bind(R.id.update_message)
    TextView message;

    @Override
    protected void initUI(Context context) {
        // When the message is null, the layout's own text for update_message stays in place.
        if (updateAPK.message != null)
            message.setText( updateAPK.message );
    }


    @OnClick(R.id.dialog_update_now)
    public void updateNow() {
        // The store is opened before dismiss, while getActivity still returns the attached
        // activity.
        AndroidUtilities.openAppInStores( getActivity() );
        dismiss();
    }

    @OnClick(R.id.dialog_not_now)
    public void notNow() {
        dismiss();
    }

    @OnClick(R.id.dialog_never_show_me)
    public void neverShowMe() {
        // Stores the current count of application opens through lastTimeUpdateDialogShow, then
        // closes the dialog.
        DibaachePreferences.lastTimeUpdateDialogShow(DibaachePreferences.getOpenApplicationCount());
        dismiss();
    }
}
