/*
 * Event carrying a list of Frame models to its subscribers.
 */
package data.event;

import data.model.Frame;

import java.util.List;

public class FramesReceivedEvent {
    public List<Frame> frames;

    public FramesReceivedEvent(List<Frame> frames) {
        this.frames = frames;
    }
}
