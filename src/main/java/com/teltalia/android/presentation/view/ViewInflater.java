package com.teltalia.android.presentation.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.android.R;

import data.model.ImageTag;

public class ViewInflater {

    public static void addInterestTagToContainer(ViewGroup container, ImageTag tag) {
        TextView tagView = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.interest_tag, container, false);
        tagView.setText(tag.name);
        container.addView(tagView);
    }
}
