/*
 * Base for events that must name their receiver at construction.
 */
package data.event;

public class IdentifiableEvent extends BaseEvent {


    public IdentifiableEvent(ReceiverName receiverName) {
        this.receiverName = receiverName;
    }
}
