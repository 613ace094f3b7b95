/*
 * A bottom sheet offering three ways to create content, each started from a button in its own
 * layout, under a title read from a string resource. It keeps no state, so both bundle hooks and
 * initUI are empty. Each click hands off to another screen or dialog through the fragment manager;
 * the handlers here do not call dismiss.
 */
package com.teltalia.android.presentation.view.dialog.bottom_dialog;

import android.content.Context;
import android.os.Bundle;

import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.dialog.DialogLauncher;
import com.teltalia.android.presentation.view.dialog.NewCollectionDialog;

public class CreateInProfileBottomDialog extends BaseBottomSheetDialogFragment {


    public CreateInProfileBottomDialog() {
    }

    public static CreateInProfileBottomDialog newInstance() {
        // An empty bundle is still set, so onCreate finds arguments and calls the load hook, which
        // ignores them.
        Bundle args = new Bundle();

        CreateInProfileBottomDialog fragment = new CreateInProfileBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void saveStateToBundle( Bundle outState ) {

    }

    @Override
    protected void loadStateFromBundle( Bundle savedInstanceState ) {

    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(R.string.create_content);
    }

    @OnClick( R.id.create_new_post )
    public void createPostOnClick() {
        PageChanger.goToNewPost(getFragmentManager(), null);
    }

    @OnClick( R.id.create_post_from_web )
    public void createPostFromWeb() {
        DialogLauncher.launchNewPostFromWebDialog(getFragmentManager());
    }

    @OnClick( R.id.create_collection )
    public void createCollection() {
        // A null tag means this dialog cannot later be looked up by tag in the fragment manager.
        new NewCollectionDialog().show(getFragmentManager(), null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bottom_dialog_create_in_profile;
    }

    @Override
    protected void initUI( Context context ) {

    }


}
