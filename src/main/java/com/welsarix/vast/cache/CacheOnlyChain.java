/*
 * Runs a freshly parsed ad through five phases in order. Its metadata is saved to vast.json before
 * media is downloaded into the cache directory, and saved again to cached_vast.json after, so the
 * second file is written only when no earlier phase ended the chain.
 */
package com.welsarix.vast.cache;

/**
 * Processing chain responsible for VAST data caching only.
 */
final class CacheOnlyChain extends PhaseChain {

    CacheOnlyChain(CacheStorage cacheStorage) {
        super(cacheStorage);
    }

    @Override
    protected final AdPhase[] getPhases() {
        return new AdPhase[]{
                new UnsupportedMediaFilter(),
                new MetadataWritePhase(cacheStorage.fileFor("vast.json")),
                new MediaCachePhase(cacheStorage.cacheDir),
                new SupportedMediaCheck(),
                new MetadataWritePhase(cacheStorage.fileFor("cached_vast.json")),
        };
    }
}
