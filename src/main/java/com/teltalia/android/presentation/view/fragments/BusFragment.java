/*
 * Adds event-bus registration and a one-time initial data load to BaseFragment. The fragment
 * registers in onStart. It unregisters in onStop unless canUnregisterAfterPause is overridden to
 * return false, and always in onDestroy. initData optionally shows the loading dialog, then calls
 * requestInitialData. A subclass's event handler must call onGettingInitDataResponse, which sets
 * the received flag, hides the dialog and passes a non-null event to onSuccessfulInitData.
 */
package com.teltalia.android.presentation.view.fragments;

import android.view.ViewGroup;

import com.teltalia.android.presentation.view.LoadingDialog;
import com.teltalia.android.utils.BusProvider;

import data.event.BaseEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment that listens to the bus from its start. Its first data is requested at start until a
 * response to it has come; the response goes through onGettingInitDataResponse.
 */
public abstract class BusFragment extends BaseFragment {

    /**
     * Stays false until a response is reported, so every start before then sends the initial
     * request again.
     */
    protected boolean initDataResponseReceived = false;
    private final LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a second onStart from registering this object twice, which
        // the bus would reject.
        if (!BusProvider.getBus().isRegistered(this))
            BusProvider.getBus().register(this);
        if (sendsRequestAutomatically() && !initDataResponseReceived)
            initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (canUnregisterAfterPause() && BusProvider.getBus().isRegistered(this))
            BusProvider.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is also dismissed here, in case no response arrived before
        // destruction.
        dismissProgressDialog();
        if (BusProvider.getBus().isRegistered(this))
            BusProvider.getBus().unregister(this);
    }

    protected abstract boolean sendsRequestAutomatically();

    protected abstract void requestInitialData();

    public abstract ViewGroup getLoadableView();

    public abstract boolean mustShowProgressView();

    public void initData() {
        if (mustShowProgressView())
            showProgressDialog();
        requestInitialData();
    }

    public void onGettingInitDataResponse(BaseEvent event) {
        initDataResponseReceived = true;
        if (mustShowProgressView())
            dismissProgressDialog();
        if (isInitDataResponseValid(event))
            onSuccessfulInitData(event);
    }

    public void onSuccessfulInitData(BaseEvent event) {
    }

    protected boolean isInitDataResponseValid(BaseEvent event) {
        // The default accepts any non-null event; subclasses may narrow this.
        return event != null;
    }

    public boolean canUnregisterAfterPause() {
        return true;
    }

    public void showProgressDialog() {
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Lets a fragment with no handler of its own listen to the bus.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
    }
}
