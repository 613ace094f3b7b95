/*
 * Collection row for followed collections that reuses the parent's binding, then hides the top tag
 * and puts in the bottom tag a time string for the collection's last post, offset by the
 * repository's server time difference.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.TimeUtils;

import data.event.BaseEvent;
import data.model.Collection;

import manager.DataRepository;

public class MyFollowingCollectionViewHolder extends CollectionViewHolder {

    public MyFollowingCollectionViewHolder(View itemView, BaseEvent.ReceiverName receiverName) {
        super(itemView, receiverName);
    }

    @Override
    public void fill(Collection collection) {
        // The parent binding runs first, so the two tag changes below are the last writes to those
        // views in this call.
        super.fill(collection);

        topTag.setVisibility(View.GONE);
        ViewUtils.setText(bottomTag, TimeUtils.getTimeString(collection.lastPostCreationTime,
                DataRepository.getInstance().getServerTimeDifference()));
    }
}
