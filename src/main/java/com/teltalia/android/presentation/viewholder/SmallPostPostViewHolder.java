/*
 * Holds a Post row that exposes its inner RecyclerView as a public field; fill changes no view.
 */
package com.teltalia.android.presentation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.android.R;

import data.model.Post;

public class SmallPostPostViewHolder extends BaseViewHolder<Post> {

    public RecyclerView recyclerView;

    public SmallPostPostViewHolder(View itemView) {
        super(itemView);

        // A missing inner_recyclerView leaves recyclerView null instead of throwing.
        recyclerView = (RecyclerView) itemView.findViewById(R.id.inner_recyclerView);
    }

    @Override
    public void fill(Post model) {
    }
}
