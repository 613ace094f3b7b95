/*
 * Offers three image actions as views in its layout: camera, gallery, and showing the member's
 * picture. It forwards the clicked view to the caller's listener, which tells the actions apart by
 * the view's id. The member and listener are held only in the fields set by newInstance; nothing
 * is saved to or read from the bundle.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.teltalia.android.R;

import data.model.Member;

/**
 * Camera, gallery, or the member's picture in full; the choice goes to the listener.
 */
public class SelectImageDialog extends BaseDialogFragment implements View.OnClickListener {

    private Member member;
    private View.OnClickListener listener;

    public static SelectImageDialog newInstance(Member member, View.OnClickListener listener) {
        SelectImageDialog dialog = new SelectImageDialog();
        dialog.setArguments(new Bundle());
        dialog.member = member;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(R.string.profile_image, RESOURCE_NONE, RESOURCE_NONE, R.string.cancel, RESOURCE_NONE);
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
    }

    @Override
    protected void initUI(Context context) {
        rootView.findViewById(R.id.select_image_camera).setOnClickListener(this);
        rootView.findViewById(R.id.select_image_gallery).setOnClickListener(this);
        View showImage = rootView.findViewById(R.id.show_profile_image);
        showImage.setOnClickListener(this);
        // The show option appears only when a member is given and that member has image urls.
        showImage.setVisibility(member != null && member.imageUrls != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_select_image;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before forwarding, so the listener runs while the dialog is already closing.
        // With a null listener, every option only closes the dialog.
        dismiss();
        if (listener != null)
            listener.onClick(view);
    }
}
