/*
 * Renders a Subscription as a spinner row, with its title in itemTxtView drawn in the app's
 * default font.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.presentation.view.ViewUtils;

import data.model.Subscription;

public class SubscriptionViewHolder extends SpinnerViewHolder<Subscription> {

    @Bind(R.id.ch_pck_spinner_txt)
    TextView itemTxtView;

    public SubscriptionViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void fill(Subscription item) {
        // A null item or a null itemTxtView throws NullPointerException.
        itemTxtView.setText(item.title);

        // The font is applied on every fill, with its path read from a string resource through the
        // application context.
        ViewUtils.setFont(itemTxtView, DibaacheApplication.getAppContext().getString(R.string.default_font_path));
    }
}
