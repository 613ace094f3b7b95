/*
 * Event carrying a single Frame model to its subscribers.
 */
package data.event;

import data.model.Frame;

public class FrameReceivedEvent {
    public Frame frame;

    public FrameReceivedEvent(Frame frame) {
        this.frame = frame;
    }
}
