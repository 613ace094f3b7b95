package com.teltalia.android.presentation.uievent;

/**
 * follow tells which the row asked for: true to follow the collection, false to unfollow it.
 */
public class OnFollowUnfollowCollectionUIEvent extends AdapterPositionedEvent {
    public boolean follow;

    public OnFollowUnfollowCollectionUIEvent(int adapterPosition, boolean follow) {
        super(adapterPosition);
        this.follow = follow;
    }
}
