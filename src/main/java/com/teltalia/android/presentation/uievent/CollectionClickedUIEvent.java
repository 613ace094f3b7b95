/*
 * Click on a collection at an adapter position; the receiver name goes to IdentifiableEvent's
 * constructor, while the position is kept here.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;
import data.event.IdentifiableEvent;

public class CollectionClickedUIEvent extends IdentifiableEvent {
    public int adapterPosition;

    public CollectionClickedUIEvent(int adapterPosition, BaseEvent.ReceiverName receiverName) {
        super(receiverName);
        this.adapterPosition = adapterPosition;
    }
}
