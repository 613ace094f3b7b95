/*
 * A wrapper ad is an in-line ad that also carries the wrapped ad's tag url.
 */
package com.welsarix.vast.response.xml.ad;

import com.welsarix.vast.model.CreativeGroup;
import com.welsarix.vast.model.InLineAd;

import java.util.Collection;

/** A VAST Wrapper: its own urls plus the address of the ad it wraps. */
public final class VastWrapperAd extends InLineAd {

    public final String adTagUrl;

    public VastWrapperAd(Collection<String> impressionUrls, Collection<String> errorUrls,
                         Collection<CreativeGroup> creatives, String adTagUrl) {
        super(impressionUrls, errorUrls, creatives);
        this.adTagUrl = adTagUrl;
    }

    /**
     * Keeps adTagUrl from this instance while taking the lists from the builder, so a rebuilt
     * wrapper stays a wrapper.
     */
    @Override
    protected InLineAd copy(Builder builder) {
        return new VastWrapperAd(builder.impressionUrls, builder.errorUrls, builder.creatives, adTagUrl);
    }
}
