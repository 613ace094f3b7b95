/*
 * Carries the adapter position of a post to remove, unchecked.
 */
package com.teltalia.android.presentation.uievent;

public class RemovePostUIEvent {
    public int adapterPosition;

    public RemovePostUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
