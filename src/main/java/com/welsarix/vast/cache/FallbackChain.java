/*
 * Runs the main phases and, if they end in a terminal ad (VastAd.NULL_AD or a NoMediaAdWrapper),
 * runs the fallback phases instead.
 */
package com.welsarix.vast.cache;

import com.welsarix.vast.model.VastAd;

abstract class FallbackChain extends PhaseChain {

    FallbackChain(CacheStorage cacheStorage) {
        super(cacheStorage);
    }

    @Override
    public final VastAd process(VastAd initial) {
        VastAd result = super.process(initial);
        if (isTerminal(result)) {
            // The fallback gets the original input, not the failed result, and a terminal fallback
            // result is returned as is.
            return fallback(initial);
        }
        return result;
    }

    protected abstract AdPhase[] getFallbackPhases();

    protected VastAd fallback(VastAd initial) {
        new StringBuilder("Fallback chain called for ").append(this.getClass().getSimpleName());
        return runPhases(getFallbackPhases(), initial);
    }
}
