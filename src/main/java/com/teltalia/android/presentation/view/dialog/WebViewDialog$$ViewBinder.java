/*
 * Binds a WebViewDialog to its layout. After the parent binder runs, it stores the required
 * web_view in webView. It then gives confirm_button a debounced listener that calls onClick.
 * unbind clears webView after the parent has unbound.
 */
package com.teltalia.android.presentation.view.dialog;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class WebViewDialog$$ViewBinder<T extends com.teltalia.android.presentation.view.dialog.WebViewDialog>
  extends BaseDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Binding fails with a description naming webView if the layout lacks web_view.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.webView = null;
  }
}
