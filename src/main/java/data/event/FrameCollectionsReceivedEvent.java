/*
 * Carries a list of Collection models under the field name frames.
 */
package data.event;

import data.model.Collection;

import java.util.List;

public class FrameCollectionsReceivedEvent {
    public List<Collection> frames;

    public FrameCollectionsReceivedEvent(List<Collection> frames) {
        this.frames = frames;
    }
}
