/*
 * Holds a Post row whose layout contains a nested RecyclerView and exposes it publicly.
 */
package com.teltalia.android.presentation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.android.R;

import data.model.Post;

public class BigPostPostViewHolder extends BaseViewHolder<Post> {

    public RecyclerView recyclerView;

    public BigPostPostViewHolder(View view) {

        super(view);

        // findViewById gives null if the layout lacks inner_recyclerView.
        recyclerView = (RecyclerView) view.findViewById(R.id.inner_recyclerView);
    }

    @Override
    public void fill(Post entity) {
    }
}
