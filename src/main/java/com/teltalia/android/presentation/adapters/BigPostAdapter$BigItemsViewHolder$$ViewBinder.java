/*
 * Binds the seven view fields of a big-post row holder to views found by id in the row layout, and
 * clears them on unbind. Bind must run before the holder's fill touches any of these fields.
 */
package com.teltalia.android.presentation.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class BigPostAdapter$BigItemsViewHolder$$ViewBinder<T extends BigPostAdapter.BigItemsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout missing any of these ids fails the
   * bind, with the quoted text naming the field. castView then casts the found view to the field's
   * declared type.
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
   * Drops every view reference set in bind, so the holder keeps no views after unbinding.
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
