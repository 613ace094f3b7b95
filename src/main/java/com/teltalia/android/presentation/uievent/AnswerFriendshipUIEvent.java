/*
 * Pairs the adapter position of a friend request with the chosen answer; both are stored as given,
 * with no validation.
 */
package com.teltalia.android.presentation.uievent;

import data.model.FriendRequestAnswer;

public class AnswerFriendshipUIEvent {
    public int adapterPosition;
    public FriendRequestAnswer answer;

    public AnswerFriendshipUIEvent(int adapterPosition, FriendRequestAnswer answer) {
        this.adapterPosition = adapterPosition;
        this.answer = answer;
    }
}
