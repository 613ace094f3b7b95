/*
 * Attaches a BrowseTopicViewHolder's image, tag text and layout fields to views looked up by id,
 * and routes clicks on the container view to loadTopic.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class BrowseTopicViewHolder$$ViewBinder<T extends BrowseTopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tag, "field 'textView'");
    target.textView = finder.castView(view, R.id.tag, "field 'textView'");
    view = finder.findRequiredView(source, R.id.browse_topic_layout, "field 'browseLayout'");
    target.browseLayout = finder.castView(view, R.id.browse_topic_layout, "field 'browseLayout'");
    // The container is looked up only for its click and has no field, so unbind has nothing to
    // clear for it and the listener stays on the view.
    view = finder.findRequiredView(source, R.id.browse_topic_container, "method 'loadTopic'");
    // DebouncingOnClickListener ignores a click that arrives straight after another, so rapid taps
    // call loadTopic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.loadTopic();
      }
    });
  }

  /**
   * Only the three fields are reset to null here.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.textView = null;
    target.browseLayout = null;
  }
}
