/*
 * Event carrying one updated Collection model to its subscribers.
 */
package data.event;

import data.model.Collection;

public class CollectionUpdatedEvent extends BaseEvent {
    public Collection collection;

    public CollectionUpdatedEvent(Collection collection) {
        this.collection = collection;
    }
}
