/*
 * Base for fragments whose view comes from a layout id. onCreateView inflates getLayoutID without
 * attaching it to the container and binds the ButterKnife fields. onViewCreated then calls initUI,
 * so bound fields are ready there. onDestroyView unbinds them, so subclasses must not use bound
 * fields after their view is gone.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutID() and binds it; initUI runs once the view is bound.
 */
public abstract class BaseFragment extends Fragment implements OnBackPressed {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutID();

    protected abstract void initUI();
}
