/*
 * Row for one filter resource. It shows only the resource's name in the title view.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;

import data.model.FilterResource;

public class ResourceFilterViewHolder extends BaseViewHolder<FilterResource> {
    @Bind(R.id.filter_title)
    TextView title;

    public ResourceFilterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(FilterResource filterResource) {
        // Only the name is read from the resource.
        title.setText(filterResource.name);
    }
}
