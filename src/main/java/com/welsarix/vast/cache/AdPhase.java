package com.welsarix.vast.cache;

import com.welsarix.vast.model.VastAd;

/**
 * Returning NULL_AD or a NoMediaAdWrapper stops the enclosing PhaseChain.
 */
interface AdPhase {
    /**
     * Process given @param vastAd and return another one
     * @param vastAd The ad data to process.
     * @return The processed data.
     *
     * @throws VastException if runtime exception happened.
     */
    VastAd process(VastAd vastAd);
}
