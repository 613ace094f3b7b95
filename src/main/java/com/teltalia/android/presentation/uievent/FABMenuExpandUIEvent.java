/*
 * Expand signal for the FAB menu, carrying nothing beyond the receiver name handed to
 * IdentifiableEvent.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;
import data.event.IdentifiableEvent;

public class FABMenuExpandUIEvent extends IdentifiableEvent {
    public FABMenuExpandUIEvent(BaseEvent.ReceiverName receiverName) {
        super(receiverName);
    }
}
