/*
 * Base for events that carry only a list adapter position, stored as given with no range check.
 */
package com.teltalia.android.presentation.uievent;

public abstract class AdapterPositionedEvent {
    public int adapterPosition;

    public AdapterPositionedEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
