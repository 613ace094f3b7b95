/*
 * Wraps another AdRequester so that a VAST response already saved as vast_response.json in the
 * cache directory is returned without a request. VastCacheService gives its response parser the
 * same file name. If the file exists it is read and returned. If the read fails, the cache is
 * wiped and the call falls through to the delegate, whose result is returned as is.
 */
package com.welsarix.vast.cache;

import android.content.Context;

import com.welsarix.info.MissingParamException;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.request2.AdRequester;
import com.welsarix.utils.FileUtils;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;

import java.io.File;
import java.io.IOException;

final class CachedContentFetcher implements AdRequester {

    private AdRequester delegate;

    CachedContentFetcher(AdRequester delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String requestAd(Context context, String containerId, TargetingData requestData) throws MissingParamException, HttpResponseException, HttpTimeoutException, IOException {
        new StringBuilder().append(getClass().getSimpleName()).append("#getContentFromSource()");

        // Building CacheStorage creates the vast directory if it is missing, so the lookup below
        // works on a first run too.
        CacheStorage cacheStorage = new CacheStorage(context);
        try {
            File cacheFile = cacheStorage.fileFor("vast_response.json");
            if (cacheFile.exists()) {
                return FileUtils.readFile(cacheFile);
            }
        } catch (IOException e) {
            // This empties every file under the cache directory, including metadata and downloaded
            // media, not only the unreadable response.
            cacheStorage.clear();
        }

        new StringBuilder("there is no cached vast response, request it from ").append(delegate.getClass().getSimpleName());
        return delegate.requestAd(context, containerId, requestData);
    }
}
