/*
 * Binds the three sort buttons of UISearchFragment after the parent binder has bound its own
 * views, and wires each button's debounced click to the matching load method. Each view is looked
 * up with findOptionalView, so a layout without one of these ids leaves that field null and
 * attaches no listener. unbind lets the parent clear its bindings first, then nulls the three
 * buttons.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class UISearchFragment$$ViewBinder<T extends UISearchFragment> extends ListBusFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findOptionalView(source, R.id.newest, null);
    target.newestButton = finder.castView(view, R.id.newest, "field 'newestButton'");
    // The null check is needed because the lookup is optional; calling setOnClickListener on a
    // missing view would throw.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadNewestPosts();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.most_visited, null);
    target.mostVisitedButton = finder.castView(view, R.id.most_visited, "field 'mostVisitedButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadMostVisitedPosts();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.popular, null);
    target.popularButton = finder.castView(view, R.id.popular, "field 'popularButton'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadPopularPosts();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.newestButton = null;
    target.mostVisitedButton = null;
    target.popularButton = null;
  }
}
