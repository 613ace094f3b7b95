/*
 * Extends the interstitial callbacks with click and completion notifications.
 */
package com.welsarix.adcontainer.listener;

public interface RewardedVideoListener extends InterstitialListener {

    void onClicked();

    void onCompleted();
}
