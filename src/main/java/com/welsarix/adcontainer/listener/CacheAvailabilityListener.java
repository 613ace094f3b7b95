/*
 * Three callbacks let a web view client report the page outcome and delegate link handling, one of
 * them returning a result.
 */
package com.welsarix.adcontainer.listener;

/**
 * What the ad web view's client reports: the page finished, the load failed, and a link was
 * followed (true when it was handled).
 */
public interface CacheAvailabilityListener {

    void onPageFinished();

    void onLoadFailed(String message);

    boolean handleLink(String url);
}
