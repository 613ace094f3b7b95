/*
 * Carries the adapter position of an item to remove, unchecked.
 */
package com.teltalia.android.presentation.uievent;

public class RemoveItemUIEvent {
    public int adapterPosition;

    public RemoveItemUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
