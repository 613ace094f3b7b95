/*
 * Event whose constructor only copies the given request type into the inherited requestType field.
 */
package data;

import data.event.BaseEvent;

public class FriendRequestSentEvent extends BaseEvent {
    public FriendRequestSentEvent(int requestType) {

        this.requestType = requestType;
    }

}
