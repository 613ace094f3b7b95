/*
 * Delivers a list of ImageUrls with a bookmark string, addressed through the receiver name given
 * to IdentifiableEvent.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;
import data.event.IdentifiableEvent;
import data.model.ImageUrls;

import java.util.List;

public class ImagesReceivedEvent extends IdentifiableEvent {
    public List<ImageUrls> data;
    public String bookmark;
    /**
     * Set only by the four-argument constructor, which first delegates to the three-argument one;
     * with the three-argument form requestId stays 0.
     */
    public int requestId;

    public ImagesReceivedEvent(List<ImageUrls> data, String bookmark, BaseEvent.ReceiverName receiverName, int requestId) {
        this(data, bookmark, receiverName);
        this.requestId = requestId;
    }

    public ImagesReceivedEvent(List<ImageUrls> data, String bookmark, BaseEvent.ReceiverName receiverName) {
        super(receiverName);
        this.data = data;
        this.bookmark = bookmark;
    }
}
