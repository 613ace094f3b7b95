/*
 * Marks an ad whose media could not be cached, and PhaseChain treats any instance as terminal. It
 * keeps the wrapped ad's inline ad and skip info but reports no creatives, no tracking URLs and no
 * ad id.
 */
package com.welsarix.vast.cache;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.InLineAd;
import com.welsarix.vast.model.TrackingUrls;
import com.welsarix.vast.model.VastAd;
import com.welsarix.vast.model.VideoSkipInfo;

import java.util.Collections;
import java.util.List;

final class NoMediaAdWrapper implements VastAd {

    private VastAd wrappedAd;

    NoMediaAdWrapper(VastAd wrappedAd) {
        this.wrappedAd = wrappedAd;
    }

    @Override
    public final InLineAd getInLine() {
        return wrappedAd.getInLine();
    }

    @Override
    public final VideoSkipInfo getSkipInfo() {
        return wrappedAd.getSkipInfo();
    }

    @Override
    public final TrackingUrls getTrackingUrls() {
        return null;
    }

    @Override
    public final String getAdId() {
        return null;
    }

    @Override
    public final List<Creative> getCreatives() {
        // Always empty, so a loop over creatives, such as CheckMediaCachedPhase's, finds nothing
        // to check.
        return Collections.emptyList();
    }
}
