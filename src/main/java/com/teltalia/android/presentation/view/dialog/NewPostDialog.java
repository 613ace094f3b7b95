/*
 * Hosts NewPostFragment in a child container and waits on the bus for the post to be made. It
 * makes no initial request and shows no loading view of its own, so the BusDialogFragment hooks
 * return false, null or do nothing. When UpdateNewPostDialogEvent arrives, it toasts and dismisses
 * itself. It then posts NewPostFromWebCreatedEvent, which the media-selection dialog dismisses
 * itself on, and ProfileDirtyEvent.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.NewPostFromWebCreatedEvent;
import com.teltalia.android.presentation.uievent.UpdateNewPostDialogEvent;
import com.teltalia.android.presentation.view.fragments.NewPostFragment;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.Logger;

import data.event.ProfileDirtyEvent;
import data.model.SuggestedWebPagePost;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the new-post form over the dialogs it is opened from, and closes once the post is made,
 * telling those dialogs and the profile.
 */
public class NewPostDialog extends BusDialogFragment {

    /**
     * Kept only in this field, not in any bundle; it reaches the form only when the child fragment
     * is first added.
     */
    private SuggestedWebPagePost suggestedPost;

    public static NewPostDialog newInstance(SuggestedWebPagePost suggestedPost) {
        NewPostDialog dialog = new NewPostDialog();
        dialog.suggestedPost = suggestedPost;
        return dialog;
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(R.string.create_new_post, RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE);
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
    }

    /**
     * A recreated dialog gets its form back from the fragment manager.
     */
    @Override
    protected void initUI(Context context) {
        // The check keeps a second form from being stacked over one that the child fragment
        // manager already holds.
        if (getChildFragmentManager().findFragmentById(R.id.new_post_container) == null)
            getChildFragmentManager().beginTransaction()
                    .add(R.id.new_post_container, NewPostFragment.newInstance(suggestedPost)).commit();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_new_post;
    }

    @Subscribe
    public void onEvent(UpdateNewPostDialogEvent event) {
        Logger.toast(R.string.post_created);
        // Dismissed before the two events are posted, so this dialog is already closing when the
        // media dialog reacts to its own event.
        dismiss();
        BusProvider.getBus().post(new NewPostFromWebCreatedEvent());
        // Posted after the dialog events so the profile screen knows its post list has changed.
        BusProvider.getBus().post(new ProfileDirtyEvent());
    }

    @Override
    protected void requestInitialData() {
    }

    @Override
    protected boolean sendsRequestAutomatically() {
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
