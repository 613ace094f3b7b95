/*
 * Binds the layout's recycler_view to ListBusFragment's mRecyclerView when the fragment is bound,
 * and clears the field on unbind.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class ListBusFragment$$ViewBinder<T extends ListBusFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This fails, naming the field, if the layout has no recycler_view, so every list fragment's
    // layout must contain one.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
