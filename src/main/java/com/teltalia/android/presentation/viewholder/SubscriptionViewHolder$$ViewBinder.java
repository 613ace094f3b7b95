/*
 * Binds and clears SubscriptionViewHolder's itemTxtView, the ch_pck_spinner_txt TextView.
 */
package com.teltalia.android.presentation.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class SubscriptionViewHolder$$ViewBinder<T extends com.teltalia.android.presentation.viewholder.SubscriptionViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife.bind in SpinnerViewHolder's constructor runs this; a missing or non-TextView
     * ch_pck_spinner_txt fails with a message naming field 'itemTxtView'.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.itemTxtView = finder.castView(finder.<TextView>findRequiredView(source, R.id.ch_pck_spinner_txt, "field 'itemTxtView'"), R.id.ch_pck_spinner_txt, "field 'itemTxtView'");
    }

    @Override public void unbind(T target) {
        target.itemTxtView = null;
    }
}
