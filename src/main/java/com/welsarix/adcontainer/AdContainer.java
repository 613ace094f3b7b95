/*
 * Sets the contract for ad containers: attach targeting data, load an ad and report to a listener
 * of type T, show it, and release it. Two no-op listeners serve as defaults when a caller supplies
 * none.
 */
package com.welsarix.adcontainer;

import com.welsarix.info.provided.TargetingData;
import com.welsarix.adcontainer.listener.BannerOnLoadListener;
import com.welsarix.adcontainer.listener.InterstitialListener;
import com.welsarix.adcontainer.listener.OnCacheListener;
import com.welsarix.adcontainer.listener.RewardedVideoListener;

/**
 * AdContainer interface
 */

public interface AdContainer<T extends BannerOnLoadListener> {

    /**
     * A shared no-op listener, so code can call listener methods without null checks;
     * BannerContainer.loadAd() with no arguments passes it.
     */
    InterstitialListener DUMMY_LISTENER = new InterstitialListener() {
        @Override
        public final void onSuccess() {

        }

        @Override
        public final void onFailure(Exception e) {

        }

        @Override
        public final void onClosed() {

        }
    };

    /**
     * The no-op rewarded listener, which InterstitialAdContainer uses as its starting rewarded
     * callback.
     */
    RewardedVideoListener DUMMY_REWARDED_LISTENER = new RewardedVideoListener() {
        @Override
        public final void onSuccess() {

        }

        @Override
        public final void onFailure(Exception e) {

        }

        @Override
        public final void onClosed() {

        }

        @Override
        public final void onClicked() {

        }

        @Override
        public final void onCompleted() {

        }
    };

    AdContainer<T> addTargetingData(TargetingData targetingData);

    void loadAd(final T listener);

    void showAd(OnCacheListener cacheListener);

    void destroy();
}
