/*
 * Connects the views of a BrowseTopicListFragment to its fields and click handlers. bind first
 * lets the parent binder bind its own fields, then looks up each required view by id in source,
 * casts it into the matching field, and attaches debouncing click listeners that call the target's
 * methods. unbind lets the parent clear its fields, then nulls the seven view fields assigned
 * here. bind must run before any of these fields or handlers are used. findRequiredView throws
 * when an id is absent, and the description string then names the field or method that needed it.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class BrowseTopicListFragment$$ViewBinder<T extends com.teltalia.android.presentation.view.fragments.BrowseTopicListFragment> extends com.teltalia.android.presentation.view.fragments.ListBusFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the inherited fields first, so they are set before the fields bound below.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.topic_title_layout, "field 'topicTitleLayout'");
    target.topicTitleLayout = finder.castView(view, R.id.topic_title_layout, "field 'topicTitleLayout'");
    view = finder.findRequiredView(source, R.id.topic_title_text_view, "field 'topicTitleTextView'");
    target.topicTitleTextView = finder.castView(view, R.id.topic_title_text_view, "field 'topicTitleTextView'");
    view = finder.findRequiredView(source, R.id.browse_in_topic_container, "field 'container'");
    target.container = finder.castView(view, R.id.browse_in_topic_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.search_actions_layout, "field 'searchActionContainer'");
    target.searchActionContainer = finder.castView(view, R.id.search_actions_layout, "field 'searchActionContainer'");
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    // One lookup serves both the filterButton field and the goToResource click handler, which is
    // why the description names both.
    view = finder.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'goToResource'");
    target.filterButton = finder.castView(view, R.id.filter_button, "field 'filterButton'");
    // ButterKnife's debouncing listener ignores a click that follows another one before the next
    // frame, so rapid taps reach the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToResource();
      }
    });
    // The views bound from here on are only click targets, so no field is assigned and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.topic_title_back, "method 'onTopicTitleBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTopicTitleBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackSearchClick();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.searchLayout = null;
    target.topicTitleLayout = null;
    target.topicTitleTextView = null;
    target.container = null;
    target.searchActionContainer = null;
    target.searchEditText = null;
    target.filterButton = null;
  }
}
