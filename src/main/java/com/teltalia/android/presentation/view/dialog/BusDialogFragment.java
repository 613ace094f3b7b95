/*
 * Adds bus registration and a one-time first request to the dialog base. onStart registers the
 * dialog when canListenToBus allows. For dialogs that send their request automatically, onStart
 * also shows the loading dialog if wanted and calls requestInitialData. A subclass's response
 * handler should call onGettingInitDataResponse. That call marks the data as received, so later
 * starts don't ask again, hides the loading dialog and passes a non-null event to
 * onSuccessfulInitData. onDestroy dismisses the loading dialog and unregisters.
 */
package com.teltalia.android.presentation.view.dialog;

import android.view.ViewGroup;

import com.teltalia.android.presentation.view.LoadingDialog;
import com.teltalia.android.utils.BusProvider;

import data.event.BaseEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * A dialog that listens to the bus while it exists, unless it says it can't. Its first data is
 * requested at start until a response to it has come.
 */
public abstract class BusDialogFragment extends BaseDialogFragment {

    protected boolean initDataResponseReceived = false;
    private final LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a second registration when the dialog starts again after a
        // stop, since it stays registered until onDestroy.
        if (canListenToBus() && !BusProvider.getBus().isRegistered(this))
            BusProvider.getBus().register(this);
        // The flag stops a restart from repeating the request. It is not saved, so a recreated
        // dialog asks again.
        if (sendsRequestAutomatically() && !initDataResponseReceived) {
            if (mustShowProgressView())
                showProgressDialog();
            requestInitialData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // The check covers dialogs that never registered because canListenToBus returned false.
        if (BusProvider.getBus().isRegistered(this))
            BusProvider.getBus().unregister(this);
    }

    protected abstract void requestInitialData();

    protected abstract boolean sendsRequestAutomatically();

    public abstract ViewGroup getLoadableView();

    public abstract boolean mustShowProgressView();

    public boolean canListenToBus() {
        return true;
    }

    public void onGettingInitDataResponse(BaseEvent event) {
        // The flag is set even for a null event, so an empty response still counts as received.
        initDataResponseReceived = true;
        if (mustShowProgressView())
            dismissProgressDialog();
        if (event != null)
            onSuccessfulInitData(event);
    }

    public void onSuccessfulInitData(BaseEvent event) {
    }

    public void showProgressDialog() {
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Lets a dialog with no handler of its own listen to the bus.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
    }
}
