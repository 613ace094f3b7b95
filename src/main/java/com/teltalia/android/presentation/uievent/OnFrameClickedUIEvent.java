/*
 * Carries the clicked Frame, stored without null checks.
 */
package com.teltalia.android.presentation.uievent;

import data.model.Frame;

public class OnFrameClickedUIEvent {
    public Frame frame;

    public OnFrameClickedUIEvent(Frame frame) {
        this.frame = frame;
    }
}
