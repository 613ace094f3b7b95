/*
 * Connects a CommentViewHolder to its row layout. bind looks up four required views by resource id
 * and casts each into the holder's matching field. It also attaches a click listener to the image
 * view that calls onImageClicked. unbind later nulls those fields so the holder no longer
 * references the views.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class CommentViewHolder$$ViewBinder<T extends CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onImageClicked'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // DebouncingOnClickListener filters out repeated clicks delivered in quick succession, so a
    // rapid double tap reaches onImageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.date_created, "field 'dateCreated'");
    target.dateCreated = finder.castView(view, R.id.date_created, "field 'dateCreated'");
  }

  /**
   * Only the fields are cleared, and the click listener stays attached to the image view.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.subtitle = null;
    target.dateCreated = null;
  }
}
