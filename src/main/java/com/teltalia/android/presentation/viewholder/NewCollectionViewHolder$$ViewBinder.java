/*
 * Connects a NewCollectionViewHolder to its layout: bind finds the channel name and image views by
 * id, casts each one to its field's type and assigns it, and unbind sets both fields back to null.
 * The holder's fields are package-private, so this binder has to stay in the holder's package.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class NewCollectionViewHolder$$ViewBinder<T extends NewCollectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.channel_name, "field 'channelName'");
    target.channelName = finder.castView(view, R.id.channel_name, "field 'channelName'");
    view = finder.findRequiredView(source, R.id.channel_image, "field 'channelImage'");
    target.channelImage = finder.castView(view, R.id.channel_image, "field 'channelImage'");
  }

  @Override public void unbind(T target) {
    target.channelName = null;
    target.channelImage = null;
  }
}
