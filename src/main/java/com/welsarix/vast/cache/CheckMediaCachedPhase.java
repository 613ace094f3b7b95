/*
 * Passes an ad through unchanged only when every creative's media file, other than one equal to
 * MediaFile.UNSUPPORTED, exists at its mediaPath.
 */
package com.welsarix.vast.cache;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.MediaFile;
import com.welsarix.vast.model.VastAd;

import java.io.File;

/**
 * Check if all supported media is downloaded.
 */
final class CheckMediaCachedPhase implements AdPhase {

    @Override
    public final VastAd process(VastAd vastAd) {
        new StringBuilder("CheckCachedMediaPhase checking: ").append(vastAd);
        VastAd retVal = vastAd;
        for (Creative creative : vastAd.getCreatives()) {
            MediaFile file = creative.mediaFile;
            File media = new File(file.mediaPath);
            new StringBuilder("Checking media: ").append(creative).append(" exists: ").append(media.exists());
            // Unsupported entries are skipped, so an ad with no creatives, or with only
            // unsupported ones, passes. The first missing file gives VastAd.NULL_AD, which ends a
            // phase chain.
            if (file != MediaFile.UNSUPPORTED && !media.exists()) {
                retVal = VastAd.NULL_AD;
                break;
            }
        }
        return retVal;
    }
}
