/*
 * Toggle event for a collection frame, holding only the inherited adapter position.
 */
package com.teltalia.android.presentation.uievent;

public class CollectionFrameToggledEvent extends AdapterPositionedEvent {

    public CollectionFrameToggledEvent(int adapterPosition) {
        super(adapterPosition);
    }
}
