/*
 * Event delivering a list of interest tags to a named receiver. It sets the inherited receiverName
 * field directly instead of going through a superclass constructor.
 */
package data.event;

import data.model.ImageTag;

import java.util.List;

public class UserInterestsReceivedEvent extends BaseEvent {
    public List<ImageTag> userInterests;

    public UserInterestsReceivedEvent(List<ImageTag> userInterests, ReceiverName receiverName) {
        this.userInterests = userInterests;
        this.receiverName = receiverName;
    }
}
