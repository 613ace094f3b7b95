/*
 * Copies the views of one list row into the fields of a TwitterAdapter.TwitterItemsViewHolder, and
 * later clears them. bind looks up each of nine ids in source and casts the view into the holder
 * field of the same role. unbind sets those same nine fields to null, so the holder stops
 * referring to the row's views. bind must run before any field is read, and every field reads null
 * after unbind.
 */
package com.teltalia.android.presentation.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class TwitterAdapter$TwitterItemsViewHolder$$ViewBinder<T extends TwitterAdapter.TwitterItemsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not found in source,
    // so each of these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    // castView converts the view to the field's declared type, here RelativeLayout; a view of
    // another class at this id makes the bind fail.
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.post_image, "field 'postImageView'");
    target.postImageView = finder.castView(view, R.id.post_image, "field 'postImageView'");
    view = finder.findRequiredView(source, R.id.collection_image, "field 'collectionImageView'");
    target.collectionImageView = finder.castView(view, R.id.collection_image, "field 'collectionImageView'");
    view = finder.findRequiredView(source, R.id.collection_name, "field 'collectionName'");
    target.collectionName = finder.castView(view, R.id.collection_name, "field 'collectionName'");
    view = finder.findRequiredView(source, R.id.post_title, "field 'postTitle'");
    target.postTitle = finder.castView(view, R.id.post_title, "field 'postTitle'");
    view = finder.findRequiredView(source, R.id.post_caption, "field 'postCaption'");
    target.postCaption = finder.castView(view, R.id.post_caption, "field 'postCaption'");
    view = finder.findRequiredView(source, R.id.date_text_view, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.date_text_view, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.collection_layout, "field 'collectionLayout'");
    target.collectionLayout = finder.castView(view, R.id.collection_layout, "field 'collectionLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
  }

  @Override public void unbind(T target) {
    target.itemLayout = null;
    target.postImageView = null;
    target.collectionImageView = null;
    target.collectionName = null;
    target.postTitle = null;
    target.postCaption = null;
    target.dateTextView = null;
    target.collectionLayout = null;
    target.bottomLayout = null;
  }
}
