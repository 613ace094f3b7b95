/*
 * Load listener that also receives the cache object once the ad is stored.
 */
package com.welsarix.adcontainer.listener;

import com.welsarix.adcontainer.AdCache;

/**
 * Also told when the rendered ad has been saved and recorded as the container's cache.
 */
public interface AdLoadListener extends BannerOnLoadListener {

    void onAdLoaded(AdCache adCache);
}
