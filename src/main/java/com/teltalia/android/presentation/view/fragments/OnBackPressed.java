package com.teltalia.android.presentation.view.fragments;

import data.event.BaseEvent;

/**
 * Implemented by fragments that take back presses tagged with a receiver name.
 */
public interface OnBackPressed {
    /**
     * Handles a back press.
     *
     * @param receiverName
     *          The name of the receiver fragment.
     */
    public void onBackPressed(BaseEvent.ReceiverName receiverName);
}
