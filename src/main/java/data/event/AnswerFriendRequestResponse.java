/*
 * Reports whether a friend request answer succeeded; the constructor always sets the receiver to
 * ReceiverName.SelectInterest.
 */
package data.event;

import data.model.FriendRequestAnswer;

public class AnswerFriendRequestResponse extends ServerResponseEvent {
    public FriendRequestAnswer answer;

    public AnswerFriendRequestResponse(boolean succeed, FriendRequestAnswer answer) {
        super(succeed, ReceiverName.SelectInterest);
        this.answer = answer;
    }

}
