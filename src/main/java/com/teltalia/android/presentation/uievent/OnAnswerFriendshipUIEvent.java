package com.teltalia.android.presentation.uievent;

import data.model.FriendRequestAnswer;

/**
 * Pairs a row position with the FriendRequestAnswer chosen for that row.
 */
public class OnAnswerFriendshipUIEvent {
    public int adapterPosition;
    public FriendRequestAnswer accept;

    public OnAnswerFriendshipUIEvent(int adapterPosition, FriendRequestAnswer accept) {
        this.adapterPosition = adapterPosition;
        this.accept = accept;
    }
}
