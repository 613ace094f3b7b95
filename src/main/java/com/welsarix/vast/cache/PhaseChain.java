/*
 * Base for ordered phase lists, where each phase takes the previous phase's ad and returns the
 * next. runPhases stops at the first terminal result, VastAd.NULL_AD or a NoMediaAdWrapper, and
 * returns it. Otherwise it returns the last phase's output, or the input itself when there are no
 * phases.
 */
package com.welsarix.vast.cache;

import com.welsarix.vast.model.VastAd;

abstract class PhaseChain implements AdPhase {

    CacheStorage cacheStorage;

    PhaseChain(CacheStorage cacheStorage) {
        this.cacheStorage = cacheStorage;
    }

    protected abstract AdPhase[] getPhases();

    static VastAd runPhases(AdPhase[] phases, VastAd vastAd) {
        VastAd adToProcess = vastAd;
        for (AdPhase phase : phases) {
            new StringBuilder("\tStarting to process phase[").append(phase.getClass().getSimpleName()).append("] input:")
                    .append(adToProcess);
            VastAd adAfterPhase = phase.process(adToProcess);
            // Example: for phases P1, P2 and P3 where P2 returns NULL_AD, the result is NULL_AD
            // and P3 never runs.
            if (isTerminal(adAfterPhase)) {
                new StringBuilder("Break cache chain. After Phase=").append(phase.getClass().getSimpleName())
                        .append(" vastAd=").append(adAfterPhase);
                return adAfterPhase;
            }
            new StringBuilder("\tVast ad after handler[").append(phase.getClass().getSimpleName()).append("] processing: ")
                    .append(adAfterPhase);
            adToProcess = adAfterPhase;
        }
        return adToProcess;
    }

    static boolean isTerminal(VastAd ad) {
        // NULL_AD is matched by identity, so only that exact instance counts.
        return ad == VastAd.NULL_AD || ad instanceof NoMediaAdWrapper;
    }

    @Override
    public VastAd process(VastAd deserialized) {
        return runPhases(getPhases(), deserialized);
    }
}
