/*
 * Post row holder that adds nothing to PostViewHolder.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import data.event.BaseEvent;

public class RemovablePostViewHolder extends PostViewHolder {
    public RemovablePostViewHolder(View itemView, BaseEvent.ReceiverName receiverTag) {
        super(itemView, receiverTag);
    }
}
