/*
 * Base holder for spinner rows: keeps the root view, binds annotated fields to it and leaves fill
 * to subclasses.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import data.database.DibaacheDataBase;

public abstract class SpinnerViewHolder<T extends DibaacheDataBase.DibaacheDBModel> {

    View rootView;

    public SpinnerViewHolder(View rootView) {
        this.rootView = rootView;
        // Fields are bound here, before any subclass constructor body runs.
        ButterKnife.bind(this, rootView);
    }

    public abstract void fill(T item);

    public View getRootView() {
        return rootView;
    }
}
