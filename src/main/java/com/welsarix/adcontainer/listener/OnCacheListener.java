/*
 * Single callback reporting that no cached ad is available.
 */
package com.welsarix.adcontainer.listener;

public interface OnCacheListener {

    void noAdCache();
}
