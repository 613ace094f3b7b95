package com.teltalia.android.presentation.viewholder;

import android.view.View;

import data.event.BaseEvent;
import data.model.Post;

import manager.DataRepository;

public class PostsOfCollectionViewHolder extends PostViewHolder {
    public PostsOfCollectionViewHolder(View itemView, BaseEvent.ReceiverName receiverTag) {
        super(itemView, receiverTag);
    }

    @Override
    public void fill(Post post) {
        super.fill(post);
        // The remove button is shown only when the author id matches the current user's id and
        // the layout has the button.
        if (post.author.id == DataRepository.getInstance().getMyId() && removeMyPost != null) {
            removeMyPost.setVisibility(View.VISIBLE);
        }
    }
}
