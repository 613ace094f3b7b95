/*
 * Wires a NotificationViewHolder to its row layout: bind looks up the image, title, subtitle and
 * image container by id, casts each one to its field's type and assigns it, and unbind nulls the
 * same four fields.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class NotificationViewHolder$$ViewBinder<T extends NotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    // Here the field name differs from the id; the description string carries the field name, so a
    // failure message points at imageContainer.
    view = finder.findRequiredView(source, R.id.notif_image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.notif_image_container, "field 'imageContainer'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.subtitle = null;
    target.imageContainer = null;
  }
}
