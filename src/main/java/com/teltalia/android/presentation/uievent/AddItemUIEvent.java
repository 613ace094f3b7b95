/*
 * Carries the adapter position of an item to add, unchecked.
 */
package com.teltalia.android.presentation.uievent;

public class AddItemUIEvent {
    public int adapterPosition;

    public AddItemUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
