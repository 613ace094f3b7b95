/*
 * Connects a NativeAdViewHolder to its row layout through ButterKnife's Finder. bind looks up the
 * four ad views by id in the source, casts each one to its field's type and stores it in the
 * matching holder field. unbind clears the same four fields, so any read after it sees null until
 * bind runs again.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class NativeAdViewHolder$$ViewBinder<T extends NativeAdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, and
    // the string names the field in that failure.
    view = finder.findRequiredView(source, R.id.ad_image, "field 'adImage'");
    target.adImage = finder.castView(view, R.id.ad_image, "field 'adImage'");
    view = finder.findRequiredView(source, R.id.ad_title, "field 'adTitle'");
    target.adTitle = finder.castView(view, R.id.ad_title, "field 'adTitle'");
    view = finder.findRequiredView(source, R.id.ad_content, "field 'adContent'");
    target.adContent = finder.castView(view, R.id.ad_content, "field 'adContent'");
    view = finder.findRequiredView(source, R.id.ad_button, "field 'adButton'");
    target.adButton = finder.castView(view, R.id.ad_button, "field 'adButton'");
  }

  @Override public void unbind(T target) {
    target.adImage = null;
    target.adTitle = null;
    target.adContent = null;
    target.adButton = null;
  }
}
