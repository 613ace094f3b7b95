/*
 * Row holder for a loading placeholder item; fill binds nothing, so the row shows its layout as
 * inflated.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import data.model.Loading;

public class LoadingViewHolder extends BaseViewHolder<Loading> {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(Loading loading) {

    }
}
