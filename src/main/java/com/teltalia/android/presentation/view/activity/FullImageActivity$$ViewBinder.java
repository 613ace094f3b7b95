/*
 * ButterKnife binder that attaches the layout's image view to FullImageActivity on top of the
 * toolbar bindings from its parent binder.
 */
package com.teltalia.android.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class FullImageActivity$$ViewBinder<T extends com.teltalia.android.presentation.view.activity.FullImageActivity> extends com.teltalia.android.presentation.view.activity.ToolbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the inherited toolbar fields are bound too.
    super.bind(finder, target, source);

    View view;
    // A missing R.id.image_view fails here, with the field name in the message.
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the field drops the reference to the view.
    target.imageView = null;
  }
}
