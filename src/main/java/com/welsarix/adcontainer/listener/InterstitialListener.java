/*
 * Load outcome callbacks plus one fired when the ad is closed.
 */
package com.welsarix.adcontainer.listener;

public interface InterstitialListener extends BannerOnLoadListener {

    void onClosed();
}
