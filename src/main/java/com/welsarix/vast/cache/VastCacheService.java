/*
 * Background IntentService that fetches a VAST response for a container id, parses it, downloads
 * its media through CacheOnlyChain and reports a status. startCaching puts a ResultReceiver and
 * the container id into the intent. onHandleIntent runs on the service's worker thread, skips
 * fetching on a slow connection and sends the status code and message to that receiver. Any
 * exception during fetching, parsing or caching becomes an error status instead of escaping.
 */
package com.welsarix.vast.cache;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.welsarix.info.provided.TargetingDataCollection;
import com.welsarix.request.CustomAdRequester;
import com.welsarix.request2.RequesterHolder;
import com.welsarix.utils.network.NetworkUtils;
import com.welsarix.vast.model.VastAd;
import com.welsarix.vast.response.CachingResponseParser;
import com.welsarix.vast.response.JsonResponseParser;
import com.welsarix.vast.xml.XmlVastParser;

/**
 * Pre-cache VAST entity to get it available from cache on ads showing.
 */
public class VastCacheService extends IntentService {

    public VastCacheService() {
        super("VastCacheService");
    }

    /**
     * A terminal ad, NULL_AD or a NoMediaAdWrapper, cannot be shown, so the cache is cleared and
     * code 1 is returned. Any other ad gives CacheStatus.empty().
     */
    public static CacheStatus validateAd(VastAd ad, VastCache facade) {
        if (!(ad instanceof NoMediaAdWrapper) && !ad.equals(VastAd.NULL_AD)) {
            return CacheStatus.empty();
        } else {
            new StringBuilder("The ad ").append(ad).append(" will not be shown, clear cache...");
            facade.clear();
            return new CacheStatus(1, "Received invalid ad");
        }
    }

    private CacheStatus fetchAndCache(String containerId) {
        try {
            // CachedContentFetcher returns a saved vast_response.json when one exists, so the
            // network is used only when no response is stored.
            CustomAdRequester requester = new CustomAdRequester(new CachedContentFetcher(RequesterHolder.factory.create()));
            TargetingDataCollection targetingData = new TargetingDataCollection();

            String content = requester.client.requestAd(this, containerId, targetingData);

            // The parser is given the same vast_response.json path that CachedContentFetcher
            // reads.
            VastAd vastAd = new CachingResponseParser(new CacheStorage(this).fileFor("vast_response.json"),
                    new JsonResponseParser(new XmlVastParser())).parse(content);
            new StringBuilder("Parsed vast entity: ").append(vastAd);

            VastCache cache = new VastCache(this, containerId);

            new StringBuilder("VastCacheFacade#putMetadata: ").append(vastAd);
            CacheOnlyChain chain = new CacheOnlyChain(cache.store);
            // This runs on the IntentService worker thread, which MediaCachePhase requires,
            // because it throws on the main looper.
            VastAd adToShow = chain.process(vastAd);

            return validateAd(adToShow, cache);
        } catch (Exception e) {
            return new CacheStatus(e);
        }
    }

    public static void startCaching(Context context, String containerId, ServiceCallbackKeeper callback) {
        Intent intent = new Intent(context, VastCacheService.class);
        intent.putExtra("receiver", callback);
        intent.putExtra("containerId", containerId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            ResultReceiver receiver = intent.getParcelableExtra("receiver");
            String containerId = intent.getStringExtra("containerId");

            CacheStatus result;
            if (NetworkUtils.isFastConnection(this)) {
                result = fetchAndCache(containerId);
            } else {
                // A slow connection reports code 1 without touching the network or the cache.
                result = new CacheStatus(1, "Slow internet connection");
            }

            Bundle bundle = new Bundle();
            bundle.putInt("code", result.code);
            // String.valueOf turns a null message into the text "null", so the bundle always holds
            // a string.
            bundle.putString("error", String.valueOf(result.message));

            receiver.send(result.code, bundle);
        }
    }
}
