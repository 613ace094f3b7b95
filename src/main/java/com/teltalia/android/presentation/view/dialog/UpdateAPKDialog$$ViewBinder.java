/*
 * Binds an UpdateAPKDialog to its inflated layout. It first runs the parent binder, then stores
 * the required message text view on the target. It then attaches debounced click listeners to the
 * three buttons, which call updateNow, notNow and neverShowMe. unbind reverses only the field
 * binding, after the parent has cleared its own.
 */
package com.teltalia.android.presentation.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class UpdateAPKDialog$$ViewBinder<T extends com.teltalia.android.presentation.view.dialog.UpdateAPKDialog>
  extends BaseDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's bindings are set up before this dialog's own views are looked up.
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws, naming the field in the message, if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.update_message, "field 'message'");
    target.message = finder.castView(view, R.id.update_message, "field 'message'");
    view = finder.findRequiredView(source, R.id.dialog_update_now, "method 'updateNow'");
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.updateNow();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_not_now, "method 'notNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.notNow();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_never_show_me, "method 'neverShowMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.neverShowMe();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Only the message field is cleared here; the click listeners are not removed.
    target.message = null;
  }
}
