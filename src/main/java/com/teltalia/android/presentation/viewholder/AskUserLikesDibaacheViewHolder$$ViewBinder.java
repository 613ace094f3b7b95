/*
 * Connects the three answer buttons of an AskUserLikesDibaacheViewHolder to views found by id in a
 * source, then clears them again.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class AskUserLikesDibaacheViewHolder$$ViewBinder<T extends AskUserLikesDibaacheViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id missing from the source, and castView turns the view into
    // the field's Button type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.positive_button, "field 'positiveButton'");
    target.positiveButton = finder.castView(view, R.id.positive_button, "field 'positiveButton'");
    view = finder.findRequiredView(source, R.id.negative_button, "field 'negativeButton'");
    target.negativeButton = finder.castView(view, R.id.negative_button, "field 'negativeButton'");
    view = finder.findRequiredView(source, R.id.dont_know_button, "field 'dontKnowButton'");
    target.dontKnowButton = finder.castView(view, R.id.dont_know_button, "field 'dontKnowButton'");
  }

  /**
   * unbind sets each field back to null so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.positiveButton = null;
    target.negativeButton = null;
    target.dontKnowButton = null;
  }
}
