/*
 * Carries one Collection; the second constructor also sets the inherited receiverName, which the
 * first leaves untouched.
 */
package data.event;

import data.model.Collection;

public class CollectionReceivedEvent extends BaseEvent {
    public Collection collection;

    public CollectionReceivedEvent(Collection collection) {
        this.collection = collection;
    }


    public CollectionReceivedEvent(Collection collection, ReceiverName receiverName) {
        this.collection = collection;
        this.receiverName = receiverName;
    }
}
