/*
 * Carries the adapter position of a frame to delete, unchecked.
 */
package com.teltalia.android.presentation.uievent;

public class DeleteFrameUIEvent {
    public int adapterPosition;

    public DeleteFrameUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
