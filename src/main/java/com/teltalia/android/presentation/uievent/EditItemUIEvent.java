/*
 * Carries the adapter position of an item to edit, unchecked.
 */
package com.teltalia.android.presentation.uievent;

public class EditItemUIEvent {
    public int adapterPosition;

    public EditItemUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
