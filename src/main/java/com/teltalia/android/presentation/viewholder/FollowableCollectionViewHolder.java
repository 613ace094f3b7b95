/*
 * A collection row that remembers, on each fill, whether the user follows the collection. A tap on
 * the button posts the opposite state as a request, and the button itself changes only on the next
 * fill.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.OnFollowUnfollowCollectionUIEvent;
import com.teltalia.android.utils.BusProvider;

import data.event.BaseEvent;
import data.model.Collection;

/**
 * A collection with a button that asks to follow it, or to unfollow it once followed.
 */
public class FollowableCollectionViewHolder extends CollectionViewHolder {

    @Bind(R.id.follow_button)
    Button followButton;

    /**
     * Copied from the last filled collection, and a tap asks for !followed: for example, false
     * gives a request with true, which is a follow.
     */
    private boolean followed;

    public FollowableCollectionViewHolder(View itemView, BaseEvent.ReceiverName receiverName) {
        super(itemView, receiverName);
    }

    @Override
    public void fill(Collection collection) {
        super.fill(collection);
        followed = collection.followedByMe;
        followButton.setSelected(followed);
        followButton.setText(followed ? R.string.unfollow : R.string.follow);
    }

    @OnClick(R.id.follow_button)
    public void onFollowClick() {
        BusProvider.getBus().post(new OnFollowUnfollowCollectionUIEvent(getAdapterPosition(), !followed));
    }
}
