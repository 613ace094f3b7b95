/*
 * Carries the updated frame list; the reference is stored as passed, not copied.
 */
package com.teltalia.android.presentation.uievent;

import data.model.Frame;

import java.util.List;

public class FramesUpdatedUIEvent {
    public List<Frame> frames;

    public FramesUpdatedUIEvent(List<Frame> frames) {
        this.frames = frames;
    }
}
