/*
 * Reports a selected bottom resource by id and list position, tagged with a receiver name; all
 * three values are stored unchecked.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;

public class BottomResourceSelectedEvent {
    public long resourceId;
    public int resourcePosition;
    public BaseEvent.ReceiverName receiverName;

    public BottomResourceSelectedEvent( long resourceId, int resourcePosition, BaseEvent.ReceiverName receiverName) {
        this.resourceId = resourceId;
        this.resourcePosition = resourcePosition;
        this.receiverName = receiverName;
    }
}
