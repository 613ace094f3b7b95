/*
 * Carries filter topics for a receiver; this receiverName field hides the one inherited from
 * BaseEvent.
 */
package data.event;

import data.model.FilterTopic;

import java.util.List;

public class FilterTopicEvent extends BaseEvent {
    public List<FilterTopic> data;
    public ReceiverName receiverName;

    public FilterTopicEvent(List<FilterTopic> data, ReceiverName receiverName) {
        this.data = data;
        this.receiverName = receiverName;
    }
}
