package com.teltalia.android.presentation.uievent.sync;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Posted on BusProvider.getSyncUIBus() after a post changed (faved, unfaved), so every list
 * showing it can update its copy.
 */
public class PostActionSyncEvent {

    public BaseModel post;

    public PostActionSyncEvent(BaseModel post) {
        this.post = post;
    }
}
