/*
 * Carries the adapter position of the frame whose name is edited.
 */
package com.teltalia.android.presentation.uievent;

public class EditFrameNameUIEvent {
    public int adapterPosition;

    public EditFrameNameUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
