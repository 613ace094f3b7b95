/*
 * Carries the adapter position of a circle to delete, unchecked.
 */
package com.teltalia.android.presentation.uievent;

public class DeleteCircleUIEvent {
    public int adapterPosition;

    public DeleteCircleUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
