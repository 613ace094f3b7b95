/*
 * Same shape as AnswerFriendshipUIEvent: an adapter position paired with a friend request answer,
 * both stored as given.
 */
package com.teltalia.android.presentation.uievent;

import data.model.FriendRequestAnswer;

public class OnAnswerFriendshipUIEvent {
    public int adapterPosition;
    public FriendRequestAnswer answer;

    public OnAnswerFriendshipUIEvent(int adapterPosition, FriendRequestAnswer answer) {
        this.adapterPosition = adapterPosition;
        this.answer = answer;
    }
}
