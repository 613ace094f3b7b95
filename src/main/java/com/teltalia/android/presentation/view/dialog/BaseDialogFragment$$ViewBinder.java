/*
 * Binds the five views of the shared dialog frame into the dialog's fields, and links the three
 * buttons to onPositiveButton, onNegativeButton and onNeutralButton. Each view is required: a
 * layout missing any of the ids fails when bind runs. The debouncing listeners ignore a tap that
 * comes before the previous one has been handled, so a quick double tap makes one call. Unbind
 * only clears the fields; the listeners stay on the views.
 */
package com.teltalia.android.presentation.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class BaseDialogFragment$$ViewBinder<T extends BaseDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.dialog_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.dialog_message, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.dialog_message, "field 'messageView'");
    view = finder.findRequiredView(source, R.id.positive_button, "field 'positiveBtn' and method 'onPositiveButton'");
    target.positiveBtn = finder.castView(view, R.id.positive_button, "field 'positiveBtn'");
    // The listener goes on the same view that was put in the field, so a click on the bound button
    // calls the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPositiveButton();
      }
    });
    view = finder.findRequiredView(source, R.id.negative_button, "field 'negativeBtn' and method 'onNegativeButton'");
    target.negativeBtn = finder.castView(view, R.id.negative_button, "field 'negativeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNegativeButton();
      }
    });
    view = finder.findRequiredView(source, R.id.neutral_button, "field 'neutralBtn' and method 'onNeutralButton'");
    target.neutralBtn = finder.castView(view, R.id.neutral_button, "field 'neutralBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNeutralButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.messageView = null;
    target.positiveBtn = null;
    target.negativeBtn = null;
    target.neutralBtn = null;
  }
}
