/*
 * Shows a post on the dashboard by running PostViewHolder's fill and then toggling a video type
 * icon. The icon is visible only for posts whose type equals PostType.VIDEO and is otherwise
 * removed from layout with GONE.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.utils.ResourceUtils;

import data.event.BaseEvent;
import data.model.Post;
import data.model.PostType;
import data.model.SuggestionReason;

public class DashboardPostViewHolder extends PostViewHolder {
    @Bind(R.id.video_type_icon)
    ImageView videoType;

    public DashboardPostViewHolder(View itemView, BaseEvent.ReceiverName receiverName) {
        super(itemView, receiverName);
    }

    @Override
    public void fill(Post item) {
        super.fill(item);
        // item.type must be non-null, since equals is called on it. The icon is set in both
        // branches so a recycled holder that last showed a video does not keep its icon.
        if (item.type.equals(PostType.VIDEO))
            videoType.setVisibility(View.VISIBLE);
        else
            videoType.setVisibility(View.GONE);

        // The reason string is looked up but not shown anywhere.
        if (item.reason == SuggestionReason.PickedForYou)
            ResourceUtils.getString(R.string.picked_for_you);
        else if (item.reason == SuggestionReason.FoundInInterest)
            ResourceUtils.getString(R.string.found_in_interest);
        else if (item.reason == SuggestionReason.Following)
            ResourceUtils.getString(R.string.found_in_followed_collections);
        else
            ResourceUtils.getString(R.string.collected_in);
    }
}
