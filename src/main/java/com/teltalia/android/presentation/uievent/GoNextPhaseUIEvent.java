/*
 * Asks to move on to the next phase, which is named by a string.
 */
package com.teltalia.android.presentation.uievent;

public class GoNextPhaseUIEvent {
    public String phase;

    public GoNextPhaseUIEvent(String phase) {
        this.phase = phase;
    }
}
