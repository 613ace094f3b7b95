/*
 * Names a receiver; this receiverName field hides the inherited BaseEvent one.
 */
package data.event;

public class ScrollTopEvent extends BaseEvent {
    public ReceiverName receiverName;

    public ScrollTopEvent(ReceiverName receiverName) {
        this.receiverName = receiverName;
    }
}
