/*
 * Post click tagged with an int type and a receiver name; it extends BaseEvent directly and keeps
 * the receiver name in its own field, with type unchecked.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;
import data.model.Post;

public class PostClickEvent extends BaseEvent {
    public Post post;
    public int type;
    public BaseEvent.ReceiverName receiverName;

    public PostClickEvent(Post post, int type, BaseEvent.ReceiverName receiverName) {
        this.post = post;
        this.type = type;
        this.receiverName = receiverName;
    }
}
