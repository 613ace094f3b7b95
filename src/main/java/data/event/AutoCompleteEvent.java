/*
 * Carries autocomplete suggestion strings; its own receiverName field hides the one inherited from
 * BaseEvent.
 */
package data.event;

import java.util.List;

public class AutoCompleteEvent extends BaseEvent {
    public List<String> data;
    public ReceiverName receiverName;

    public AutoCompleteEvent(List<String> data, ReceiverName receiverName) {
        this.data = data;
        this.receiverName = receiverName;
    }
}
