/*
 * Carries the list of ImageTag topics used when browsing topics.
 */
package data.event;

import data.model.ImageTag;

import java.util.List;

public class BrowseTopicListEvent extends BaseEvent {
    public List<ImageTag> topics;

    public BrowseTopicListEvent(List<ImageTag> topics) {
        this.topics = topics;
    }
}
