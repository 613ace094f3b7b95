package com.welsarix.vast.cache;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.VastAd;

import java.io.File;

/**
 * Restores an ad from the cache, first from cached_vast.json, keeping it only if every supported
 * creative's media file still exists on disk. If that path ends in a terminal ad, fallback deletes
 * the listed media files and cached_vast.json. It then rebuilds from vast.json, downloading media
 * again and rewriting cached_vast.json.
 */
final class CachedFirstChain extends FallbackChain {

    CachedFirstChain(CacheStorage cacheStorage) {
        super(cacheStorage);
    }

    @Override
    protected final AdPhase[] getPhases() {
        return new AdPhase[]{
                new MetadataReadPhase(cacheStorage.fileFor("cached_vast.json")),
                new SupportedMediaCheck(),
                new CheckMediaCachedPhase(),
        };
    }

    @Override
    protected final AdPhase[] getFallbackPhases() {
        return new AdPhase[]{
                new MetadataReadPhase(cacheStorage.fileFor("vast.json")),
                new SupportedMediaCheck(),
                new MediaCachePhase(cacheStorage.cacheDir),
                new MetadataWritePhase(cacheStorage.fileFor("cached_vast.json")),
        };
    }

    @Override
    protected final VastAd fallback(VastAd initial) {
        // The deleted paths come from the ad passed into process, not from the ad read from disk
        // by the main phases.
        for (Creative creative : initial.getCreatives()) {
            //noinspection ResultOfMethodCallIgnored
            new File(creative.mediaFile.mediaPath).delete();
        }
        //noinspection ResultOfMethodCallIgnored
        cacheStorage.fileFor("cached_vast.json").delete();
        // The fallback phases also start from that same original input.
        return super.fallback(initial);
    }
}
