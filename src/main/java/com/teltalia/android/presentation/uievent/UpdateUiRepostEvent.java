/*
 * Repost result for a numeric post id; the only constructor always replaces the isSuccess
 * initializer of true with its argument.
 */
package com.teltalia.android.presentation.uievent;

import data.event.BaseEvent;

public class UpdateUiRepostEvent extends BaseEvent {
    public boolean isSuccess = true;
    public long postId;

    public UpdateUiRepostEvent(long postId, boolean isSuccess) {
        this.isSuccess = isSuccess;
        this.postId = postId;
    }
}
