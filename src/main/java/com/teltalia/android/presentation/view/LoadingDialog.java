package com.teltalia.android.presentation.view;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.teltalia.android.R;

/**
 * The "loading" dialog a screen shows while it waits for an answer.
 */
public class LoadingDialog {

    private final Fragment owner;
    private ProgressDialog dialog;

    public LoadingDialog(Fragment owner) {
        this.owner = owner;
    }

    public void show() {
        if (dialog == null) {
            dialog = new ProgressDialog(owner.getActivity());
            dialog.setMessage(owner.getString(R.string.loading));
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
