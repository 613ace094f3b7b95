/*
 * Connects the search fragment's four view fields to views found by id in the given source, and
 * clears them again on unbind. bind looks up each view as required, casts it to the field's type
 * and stores it on the target. It also gives the search button a click listener that calls the
 * fragment's onSearchBtn. unbind sets every field back to null, so the fragment keeps no view
 * references after its view is gone.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.custom_view.DibaacheChoiceView;
import com.teltalia.android.presentation.view.custom_view.DibaacheViewPager;

public class NewSearchFragment$$ViewBinder<T extends NewSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the source, so a
    // layout missing any of these ids stops the bind.
    view = finder.findRequiredView(source, R.id.search_choice_view, "field 'choiceView'");
    target.choiceView = finder.<DibaacheChoiceView>castView(view, R.id.search_choice_view, "field 'choiceView'");
    view = finder.findRequiredView(source, R.id.search_view_pager, "field 'viewPager'");
    target.viewPager = finder.<DibaacheViewPager>castView(view, R.id.search_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchButton' and method 'onSearchBtn'");
    target.searchButton = finder.<ImageButton>castView(view, R.id.search_btn, "field 'searchButton'");
    // The listener goes on the same view just stored as searchButton, and the debouncing base
    // class keeps rapid repeated taps from starting several searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onSearchBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.search_field, "field 'searchField'");
    target.searchField = finder.<EditText>castView(view, R.id.search_field, "field 'searchField'");
  }

  @Override public void unbind(T target) {
    target.choiceView = null;
    target.viewPager = null;
    target.searchButton = null;
    target.searchField = null;
  }
}
