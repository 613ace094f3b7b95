package com.teltalia.android.presentation.view.fragments;

import android.view.ViewGroup;

import data.event.BaseEvent;

/**
 * Has no layout id, no UI setup and no automatic initial request. Every hook is empty or returns a
 * neutral value.
 */
public class NewPostFragment extends BusFragment {
    @Override
    protected boolean sendsRequestAutomatically() {
        return false;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void requestInitialData() {

    }



    @Override
    public void onBackPressed(BaseEvent.ReceiverName sender) {

    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return 0;
    }
}
