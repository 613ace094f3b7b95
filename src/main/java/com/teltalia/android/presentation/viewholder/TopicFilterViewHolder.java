/*
 * Shows the name of a FilterTopic in the filter_title TextView, the same id
 * SelectedInterestViewHolder uses.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;

import data.model.FilterTopic;

public class TopicFilterViewHolder extends BaseViewHolder<FilterTopic> {

    @Bind(R.id.filter_title)
    TextView title;

    public TopicFilterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(FilterTopic model) {
        // A null model or an unbound title throws NullPointerException here.
        title.setText(model.name);
    }
}
