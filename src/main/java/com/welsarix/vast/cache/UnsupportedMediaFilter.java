/*
 * Rebuilds an ad so that its inline creative groups hold only creatives whose media file is not
 * the UNSUPPORTED marker. Groups left with nothing are dropped, and if no group remains, the
 * original ad is wrapped in NoMediaAdWrapper. Otherwise a new inline part is built from the old
 * one with the filtered groups, and it is joined with the original skip info, tracking URLs and ad
 * id.
 */
package com.welsarix.vast.cache;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.CreativeGroup;
import com.welsarix.vast.model.InLineAd;
import com.welsarix.vast.model.MediaFile;
import com.welsarix.vast.model.SimpleVastAd;
import com.welsarix.vast.model.VastAd;

import java.util.ArrayList;
import java.util.List;

final class UnsupportedMediaFilter implements AdPhase {
    /**
     * Keeps the input order, and judges companions by their media alone, so a companion with
     * supported media survives.
     */
    private static List<Creative> removeUnsupported(List<Creative> creatives) {
        List<Creative> result = new ArrayList<Creative>();
        for (Creative creative : creatives) {
            if (!creative.mediaFile.equals(MediaFile.UNSUPPORTED)) {
                result.add(creative);
            }
        }
        return result;
    }

    @Override
    public final VastAd process(VastAd vastAd) {
        InLineAd inLine = vastAd.getInLine();
        List<CreativeGroup> groups = inLine.creatives;
        List<CreativeGroup> resultingGroups = new ArrayList<CreativeGroup>();

        for (CreativeGroup creativeGroup : groups) {
            List<Creative> creatives = creativeGroup.creatives;
            List<Creative> supported = removeUnsupported(creatives);
            if (!supported.isEmpty()) {
                resultingGroups.add(new CreativeGroup(supported));
            }
        }
        if (resultingGroups.isEmpty()) {
            return new NoMediaAdWrapper(vastAd);
        }

        // The builder starts from the old inline part, and only its creative list is replaced, so
        // every other inline field carries over.
        InLineAd.Builder newInlineBuilder = new InLineAd.Builder(inLine);
        newInlineBuilder.creatives = resultingGroups;

        InLineAd newInLine = newInlineBuilder.build();
        return new SimpleVastAd(newInLine, vastAd.getSkipInfo(), vastAd.getTrackingUrls(), vastAd.getAdId());
    }
}
