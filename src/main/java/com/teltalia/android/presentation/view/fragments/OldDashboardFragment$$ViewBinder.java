/*
 * Binds the dashboard fragment's views and click handlers after the parent binder has bound the
 * list views, and clears those fields on unbind. Each view is looked up as required, so a layout
 * that lacks one of these ids fails binding. The filter, search and back buttons send taps through
 * debouncing listeners to the fragment's goToResource, onSearchClick and onBackSearchClick.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class OldDashboardFragment$$ViewBinder<T extends OldDashboardFragment> extends ListBusFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dashboard_container, "field 'container'");
    target.container = finder.castView(view, R.id.dashboard_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.search_actions_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_actions_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    // One lookup serves both the stored field and the click listener for the filter button.
    view = finder.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'goToResource'");
    target.filterButton = finder.castView(view, R.id.filter_button, "field 'filterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goToResource();
      }
    });
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackSearchClick();
      }
    });
  }

  /**
   * Only the four stored fields are nulled here; the listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.container = null;
    target.searchLayout = null;
    target.searchEditText = null;
    target.filterButton = null;
  }
}
