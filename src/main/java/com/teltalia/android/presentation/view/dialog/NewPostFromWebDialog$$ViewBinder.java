/*
 * Butter Knife binder for NewPostFromWebDialog. After the base binder runs, it finds the choice
 * view, the URL field, its input layout and the next button by id, and casts each into the
 * matching field. It also attaches a click handler to the button. Unbind clears all four fields.
 */
package com.teltalia.android.presentation.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class NewPostFromWebDialog$$ViewBinder<T extends NewPostFromWebDialog> extends BaseDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.new_web_site_post_options, "field 'dibaacheChoiceView'");
    target.dibaacheChoiceView = finder.castView(view, R.id.new_web_site_post_options, "field 'dibaacheChoiceView'");
    view = finder.findRequiredView(source, R.id.url_field, "field 'urlField'");
    target.urlField = finder.castView(view, R.id.url_field, "field 'urlField'");
    view = finder.findRequiredView(source, R.id.url_textinputlayout, "field 'urlInputLayout'");
    target.urlInputLayout = finder.castView(view, R.id.url_textinputlayout, "field 'urlInputLayout'");
    // A single lookup serves both the submitButton field and the nextLevel click handler, as the
    // quoted description says.
    view = finder.findRequiredView(source, R.id.new_web_site_post_next_btn, "field 'submitButton' and method 'nextLevel'");
    target.submitButton = finder.castView(view, R.id.new_web_site_post_next_btn, "field 'submitButton'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so rapid taps
    // call nextLevel once instead of sending repeated requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.nextLevel();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.dibaacheChoiceView = null;
    target.urlField = null;
    target.urlInputLayout = null;
    target.submitButton = null;
  }
}
