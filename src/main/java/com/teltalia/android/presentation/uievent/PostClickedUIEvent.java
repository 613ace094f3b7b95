/*
 * Click on a post at an adapter position; the receiver name goes to IdentifiableEvent's
 * constructor, while the position is kept here.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;
import data.event.IdentifiableEvent;

public class PostClickedUIEvent extends IdentifiableEvent {
    public int adapterPosition;

    public PostClickedUIEvent(int adapterPosition, BaseEvent.ReceiverName receiverName) {
        super(receiverName);

        this.adapterPosition = adapterPosition;
    }
}
