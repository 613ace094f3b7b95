package com.teltalia.android.presentation.uievent;

/**
 * The array reference is kept, so later writes by the sender show here.
 */
public class CirclesSelectedUIEvent {
    public final boolean[] selectedCircles;

    // adapterPosition is accepted but not stored
    public CirclesSelectedUIEvent(boolean[] selectedCircles, int adapterPosition) {
        this.selectedCircles = selectedCircles;
    }
}
