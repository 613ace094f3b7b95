/*
 * Shows a web page inside a dialog that has no title or other general attributes. newInstance puts
 * the URL in the arguments under KEY_URL. loadStateFromBundle copies it into url, and
 * saveStateToBundle writes it back. initUI loads that URL into the bound WebView, so url must be
 * set first, and it picks a layer type by platform level. The confirm button only dismisses the
 * dialog.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;

public class WebViewDialog extends BaseDialogFragment {
    private static final String KEY_URL = "url";

    public static WebViewDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        WebViewDialog dialog = new WebViewDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_webview;
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
        outState.putString(KEY_URL, url);
    }

    @Override
    protected void loadStateFromBundle(Bundle savedInstanceState) {
        url = savedInstanceState.getString(KEY_URL);
    }


    /**
     * url stays null until loadStateFromBundle assigns it.
     */
    String url = null;
    @Bind(R.id.web_view)
    WebView webView;


    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        // Every attribute is RESOURCE_NONE, so no title is supplied.
        return new GeneralDialogData(RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE, RESOURCE_NONE);
    }

    @Override
    protected void initUI(Context context) {
        webView.loadUrl(url);
        // API 19 (KitKat) and newer get a hardware layer, while older releases, such as API 18,
        // fall back to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @OnClick(R.id.confirm_button)
    public void onClick() {
        dismiss();
    }
}
