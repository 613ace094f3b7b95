/*
 * Extends the post binder. bind first runs the parent's lookups and then binds the video type
 * icon, and unbind clears the parent's fields before videoType. A dashboard post holder therefore
 * gets every PostViewHolder view plus this one.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class DashboardPostViewHolder$$ViewBinder<T extends DashboardPostViewHolder> extends PostViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.video_type_icon, "field 'videoType'");
    target.videoType = finder.castView(view, R.id.video_type_icon, "field 'videoType'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.videoType = null;
  }
}
