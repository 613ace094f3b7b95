/*
 * Holds a Post row that exposes its inner RecyclerView, container_layout and title views as public
 * fields, bound by TwitterPostViewHolder$$ViewBinder; fill leaves all three unchanged.
 */
package com.teltalia.android.presentation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;

import data.model.Post;

public class TwitterPostViewHolder extends BaseViewHolder<Post> {
    @Bind(R.id.inner_recyclerView)
    public RecyclerView recyclerView;

    @Bind(R.id.container_layout)
    public LinearLayout container;

    @Bind(R.id.title_text_view)
    public TextView title;

    public TwitterPostViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A recycled row keeps whatever its views last showed.
     */
    @Override
    public void fill(Post model) {
    }
}
