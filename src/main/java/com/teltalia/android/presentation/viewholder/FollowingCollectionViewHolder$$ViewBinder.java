/*
 * Binds the twelve views of a followed-collection tile into FollowingCollectionViewHolder. They
 * are a title, a big image with its text fallback, four small images each with its own text
 * fallback, and a new-post counter. Every lookup uses findRequiredView, so a layout lacking any of
 * these ids fails during bind rather than leaving a null field for fill to dereference. unbind
 * nulls the same twelve fields, releasing the holder's references to the tile's views.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class FollowingCollectionViewHolder$$ViewBinder<T extends FollowingCollectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_title, "field 'title'");
    target.title = finder.castView(view, R.id.collection_title, "field 'title'");
    // Each slot is bound as an image plus a text view because fill shows exactly one of the pair
    // per collection, so both views of every slot must exist in the layout.
    view = finder.findRequiredView(source, R.id.big_image, "field 'bigImage'");
    target.bigImage = finder.castView(view, R.id.big_image, "field 'bigImage'");
    view = finder.findRequiredView(source, R.id.big_image_text_view, "field 'bigImageTextView'");
    target.bigImageTextView = finder.castView(view, R.id.big_image_text_view, "field 'bigImageTextView'");
    view = finder.findRequiredView(source, R.id.small_image_1, "field 'smallImage1'");
    target.smallImage1 = finder.castView(view, R.id.small_image_1, "field 'smallImage1'");
    view = finder.findRequiredView(source, R.id.small_image_1_text_view, "field 'smallImage1TextView'");
    target.smallImage1TextView = finder.castView(view, R.id.small_image_1_text_view, "field 'smallImage1TextView'");
    view = finder.findRequiredView(source, R.id.small_image_2, "field 'smallImage2'");
    target.smallImage2 = finder.castView(view, R.id.small_image_2, "field 'smallImage2'");
    view = finder.findRequiredView(source, R.id.small_image_2_text_view, "field 'smallImage2TextView'");
    target.smallImage2TextView = finder.castView(view, R.id.small_image_2_text_view, "field 'smallImage2TextView'");
    view = finder.findRequiredView(source, R.id.small_image_3, "field 'smallImage3'");
    target.smallImage3 = finder.castView(view, R.id.small_image_3, "field 'smallImage3'");
    view = finder.findRequiredView(source, R.id.small_image_3_text_view, "field 'smallImage3TextView'");
    target.smallImage3TextView = finder.castView(view, R.id.small_image_3_text_view, "field 'smallImage3TextView'");
    view = finder.findRequiredView(source, R.id.small_image_4, "field 'smallImage4'");
    target.smallImage4 = finder.castView(view, R.id.small_image_4, "field 'smallImage4'");
    view = finder.findRequiredView(source, R.id.small_image_4_text_view, "field 'smallImage4TextView'");
    target.smallImage4TextView = finder.castView(view, R.id.small_image_4_text_view, "field 'smallImage4TextView'");
    // The counter's id must match the layout exactly; the description string names the field
    // newPostCount, which is what a failure message reports.
    view = finder.findRequiredView(source, R.id.new_post_cout, "field 'newPostCount'");
    target.newPostCount = finder.castView(view, R.id.new_post_cout, "field 'newPostCount'");
  }

  /**
   * Fields are nulled in the same order they were bound; bind attached no listeners, so nothing
   * else needs undoing.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.bigImage = null;
    target.bigImageTextView = null;
    target.smallImage1 = null;
    target.smallImage1TextView = null;
    target.smallImage2 = null;
    target.smallImage2TextView = null;
    target.smallImage3 = null;
    target.smallImage3TextView = null;
    target.smallImage4 = null;
    target.smallImage4TextView = null;
    target.newPostCount = null;
  }
}
