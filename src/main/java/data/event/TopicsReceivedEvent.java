/*
 * Event carrying a received list of topics, held by reference in data.
 */
package data.event;

import data.model.Topic;

import java.util.List;

public class TopicsReceivedEvent extends BaseEvent {
    public List<Topic> data;

    public TopicsReceivedEvent(List<Topic> data) {
        this.data = data;
    }
}
