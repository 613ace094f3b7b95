/*
 * Collapse signal for the FAB menu, carrying nothing beyond the receiver name handed to
 * IdentifiableEvent.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;
import data.event.IdentifiableEvent;

public class FABMenuCollapseUIEvent extends IdentifiableEvent {
    public FABMenuCollapseUIEvent(BaseEvent.ReceiverName receiverName) {
        super(receiverName);
    }
}
