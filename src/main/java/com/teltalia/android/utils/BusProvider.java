/*
 * Two separate EventBus instances, so a subscriber registered on one never receives events posted
 * to the other.
 */
package com.teltalia.android.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * getBus is the default bus, which some screens also post to directly. getSyncUIBus is a second
 * bus that only carries the sync events keeping lists of the same items in step.
 */
public class BusProvider {

    private static final EventBus syncUIBus = new EventBus();

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static EventBus getSyncUIBus() {
        return syncUIBus;
    }
}
