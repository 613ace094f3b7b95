/*
 * Binds each of the seven view fields of a small-post row holder to the view with that resource id
 * inside source, and clears the same seven fields on unbind. bind must run before the holder's
 * fill reads these fields, because fill uses them without null checks.
 */
package com.teltalia.android.presentation.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class SmallPostAdapter$SmallItemsViewHolder$$ViewBinder<T extends SmallPostAdapter.SmallItemsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one id and casts it to the field's declared type. In ButterKnife,
   * findRequiredView throws when the id is absent and castView throws when the type does not
   * match, and the quoted field name appears in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_image, "field 'postImageView'");
    target.postImageView = finder.castView(view, R.id.post_image, "field 'postImageView'");
    view = finder.findRequiredView(source, R.id.collection_image, "field 'collectionImageView'");
    target.collectionImageView = finder.castView(view, R.id.collection_image, "field 'collectionImageView'");
    view = finder.findRequiredView(source, R.id.collection_name, "field 'collectionName'");
    target.collectionName = finder.castView(view, R.id.collection_name, "field 'collectionName'");
    view = finder.findRequiredView(source, R.id.post_title, "field 'postTitle'");
    target.postTitle = finder.castView(view, R.id.post_title, "field 'postTitle'");
    view = finder.findRequiredView(source, R.id.date_text_view, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.date_text_view, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.collection_layout, "field 'collectionLayout'");
    target.collectionLayout = finder.castView(view, R.id.collection_layout, "field 'collectionLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.postImageView = null;
    target.collectionImageView = null;
    target.collectionName = null;
    target.postTitle = null;
    target.dateTextView = null;
    target.collectionLayout = null;
    target.bottomLayout = null;
  }
}
