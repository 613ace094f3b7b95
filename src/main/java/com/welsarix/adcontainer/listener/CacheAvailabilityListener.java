package com.welsarix.adcontainer.listener;

/**
 * What the ad web view's client reports: the page finished (onCacheCleared), the load failed
 * (onCacheAdded) and a link was followed (isCached, true when it was handled).
 */
public interface CacheAvailabilityListener {

    void onCacheCleared();

    void onCacheAdded(String message);

    boolean isCached(String url);
}
