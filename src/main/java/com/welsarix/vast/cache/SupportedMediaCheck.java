/*
 * Checks whether an ad's inline creatives include at least one non-companion creative whose media
 * file is not the UNSUPPORTED marker. If one exists, the ad passes through unchanged; otherwise it
 * is wrapped in NoMediaAdWrapper.
 */
package com.welsarix.vast.cache;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.CreativeGroup;
import com.welsarix.vast.model.MediaFile;
import com.welsarix.vast.model.VastAd;

import java.util.List;

final class SupportedMediaCheck implements AdPhase {
    @Override
    public final VastAd process(VastAd vastAd) {
        boolean hasSupportedMedia = false;
        List<CreativeGroup> groups = vastAd.getInLine().creatives;
        // The label lets the first match end both loops at once, and companion creatives never
        // count, whatever their media.
        search:
        for (CreativeGroup creativeGroup : groups) {
            for (Creative creative : creativeGroup.creatives) {
                if (!creative.companion && !creative.mediaFile.equals(MediaFile.UNSUPPORTED)) {
                    hasSupportedMedia = true;
                    break search;
                }
            }
        }
        if (!hasSupportedMedia) {
            new StringBuilder("There is no supported media").append(" vastAd=").append(vastAd);
            return new NoMediaAdWrapper(vastAd);
        }

        return vastAd;
    }
}
