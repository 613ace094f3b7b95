/*
 * Carries a list of Frame models; same shape as FramesReceivedEvent.
 */
package data.event;

import data.model.Frame;

import java.util.List;

public class MyFrameReceivedEvent {
    public List<Frame> frames;

    public MyFrameReceivedEvent(List<Frame> frames) {
        this.frames = frames;
    }
}
