/*
 * Owns a CacheStorage for the given context and loads an ad by running CachedFirstChain over that
 * store, starting from VastAd.NULL_AD; clear() empties the same store.
 */
package com.welsarix.vast.cache;

import android.content.Context;

import com.welsarix.vast.VastException;
import com.welsarix.vast.model.VastAd;

public final class VastCache {
    private String vastUrl;
    public CacheStorage store;

    public VastCache(Context context, String tagUrl) {
        this.store = new CacheStorage(context);
        this.vastUrl = tagUrl;
    }

    /**
     * Runs the cache chain starting from {@link VastAd#NULL_AD}.
     */
    public VastAd load() throws VastException {
        // A new chain is built on each call, and the store is the only thing shared between calls.
        return new CachedFirstChain(store).process(VastAd.NULL_AD);
    }

    public void clear() {
        store.clear();
    }
}
