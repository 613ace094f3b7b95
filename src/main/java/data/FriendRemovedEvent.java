/*
 * Event whose constructor just stores the given request type in the inherited requestType field.
 */
package data;

import data.event.BaseEvent;

public class FriendRemovedEvent extends BaseEvent {
    public FriendRemovedEvent(int requestType) {
        this.requestType = requestType;
    }
}
