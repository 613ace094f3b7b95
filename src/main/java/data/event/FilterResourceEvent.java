/*
 * Carries filter resource options for a receiver; the receiverName declared here hides the field
 * inherited from BaseEvent.
 */
package data.event;

import data.model.FilterResource;

import java.util.List;

public class FilterResourceEvent extends BaseEvent {
    public List<FilterResource> data;
    public ReceiverName receiverName;

    public FilterResourceEvent(List<FilterResource> data, ReceiverName receiverName) {
        this.data = data;
        this.receiverName = receiverName;
    }
}
