/*
 * Shows the name of an ImageTag in the filter_title TextView, which
 * SelectedInterestViewHolder$$ViewBinder assigns to title.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;

import data.model.ImageTag;

public class SelectedInterestViewHolder extends BaseViewHolder<ImageTag> {

    @Bind(R.id.filter_title)
    TextView title;

    public SelectedInterestViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(ImageTag model) {
        // A null model or an unbound title throws NullPointerException here.
        title.setText(model.name);
    }
}
