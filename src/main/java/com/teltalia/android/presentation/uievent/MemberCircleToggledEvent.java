/*
 * Toggle event for a member's circle, holding only the inherited adapter position.
 */
package com.teltalia.android.presentation.uievent;

public class MemberCircleToggledEvent extends AdapterPositionedEvent {

    public MemberCircleToggledEvent(int adapterPosition) {
        super(adapterPosition);
    }
}
