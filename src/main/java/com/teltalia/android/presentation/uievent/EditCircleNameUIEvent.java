/*
 * Carries the adapter position of the circle whose name is edited.
 */
package com.teltalia.android.presentation.uievent;

public class EditCircleNameUIEvent {
    public int adapterPosition;

    public EditCircleNameUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
