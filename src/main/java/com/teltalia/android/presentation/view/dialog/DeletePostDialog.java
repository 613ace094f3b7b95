/*
 * Shows a confirmation dialog for deleting a post, built by the base dialog fragment from the
 * confirm-delete message, submit and cancel labels and the dialog_delete_post layout. Pressing
 * submit posts a ConfirmDeletePostEvent on the shared bus before the base positive-button handling
 * runs, while cancel only runs the base handling. The dialog saves and restores no state of its
 * own.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.ConfirmDeletePostEvent;
import com.teltalia.android.utils.BusProvider;


public class DeletePostDialog extends BaseDialogFragment {




    public static DeletePostDialog newInstance() {
        Bundle args = new Bundle();
        DeletePostDialog fragment = new DeletePostDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(RESOURCE_NONE, R.string.confirm_delete_post, R.string.submit, R.string.cancel, RESOURCE_NONE);
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
    }

    @Override
    public void onPositiveButton() {
        // The event is built with no arguments, so which post to delete is not passed from here
        // and subscribers must already know it.
        BusProvider.getBus().post(new ConfirmDeletePostEvent());
        super.onPositiveButton();
    }

    @Override
    public void onNegativeButton() {
        super.onNegativeButton();
    }

    @Override
    protected void initUI(Context context) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_delete_post;
    }

}
