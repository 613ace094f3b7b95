/*
 * Carries only a BaseEvent receiver name that says which receiver the bottom resource filter event
 * is for.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;

public class BottomResourceFilterEvent {

    public BaseEvent.ReceiverName receiverName;

    public BottomResourceFilterEvent(BaseEvent.ReceiverName receiverName) {
        this.receiverName = receiverName;
    }
}
