/*
 * Row holder for a native ad post whose image, title, content and button views are public fields
 * bound by id. fill writes nothing to them, so whatever shows in these views is set by other code.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;

import data.model.Post;

public class NativeAdViewHolder extends BaseViewHolder<Post> {

    /**
     * These ids must exist in the row layout, because the binder requires every one of them.
     */
    @Bind(R.id.ad_image)
    public ImageView adImage;
    @Bind(R.id.ad_title)
    public TextView adTitle;
    @Bind(R.id.ad_content)
    public TextView adContent;
    @Bind(R.id.ad_button)
    public Button adButton;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(Post post) {

    }
}
