/*
 * Connects the views of MyFollowingCollectionsFragment's layout to its fields and routes three
 * button taps to its methods. bind looks up each view by resource id, casts it into the matching
 * field, and sets debounced click listeners on the filter, search and back buttons. unbind sets
 * the seven view fields back to null so the fragment stops holding the views.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class MyFollowingCollectionsFragment$$ViewBinder<T extends com.teltalia.android.presentation.view.fragments.MyFollowingCollectionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the id is
    // missing from the layout, so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.following_collection_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.following_collection_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.suggestion_title, "field 'suggestionTitle'");
    target.suggestionTitle = finder.castView(view, R.id.suggestion_title, "field 'suggestionTitle'");
    view = finder.findRequiredView(source, R.id.suggestion_recycler_view, "field 'suggestionRecyclerView'");
    target.suggestionRecyclerView = finder.castView(view, R.id.suggestion_recycler_view, "field 'suggestionRecyclerView'");
    view = finder.findRequiredView(source, R.id.my_following_container, "field 'container'");
    target.container = finder.castView(view, R.id.my_following_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.search_actions_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_actions_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    // The filter button is both stored in a field and given a click handler, so the same view
    // variable is used for the cast and then for the listener.
    view = finder.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'goToResource'");
    target.filterButton = finder.castView(view, R.id.filter_button, "field 'filterButton'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the filter
    // button calls goToResource once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.goToResource();
        }
      });
    // The search and back buttons are never stored in fields; only their listeners are attached.
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onSearchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackSearchClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onBackSearchClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.suggestionTitle = null;
    target.suggestionRecyclerView = null;
    target.container = null;
    target.searchLayout = null;
    target.searchEditText = null;
    target.filterButton = null;
  }
}
