/*
 * Fetches ad markup on the service's worker thread and turns each response into a stored cache,
 * either for one requested container or for a capped set of known containers. onHandleIntent picks
 * ids through selectContainers and requests each ad synchronously. It then hands the markup to a
 * WebArchiveCacheLoader on the main thread and waits on a latch until that load ends, so the
 * fetches run one after another. Nothing is fetched while caching is disabled in SdkConfig.
 */
package com.welsarix.adcontainer;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welsarix.config.SdkConfig;
import com.welsarix.info.provided.TargetingDataCollection;
import com.welsarix.request.DefaultAdRequester;
import com.welsarix.responces.AdResponse;
import com.welsarix.adcontainer.listener.AdLoadListener;
import com.welsarix.utils.MainThreadTask;
import com.welsarix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Pre-renders and caches banner(s) of ad containers
 */

public class AdPreRenderIntentService extends IntentService {

    public AdPreRenderIntentService() {
        super("PreRenderService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, AdPreRenderIntentService.class));
    }

    /**
     * Queues a run that pre-renders only this container; the id travels in the containerId extra
     * that onHandleIntent reads.
     */
    public static void startForContainer(Context context, String adContainerId) {
        context.startService(new Intent(context, AdPreRenderIntentService.class)
                .putExtra("containerId", adContainerId));
    }

    /**
     * @param upTo maximally load up-to
     * @return list of containers.
     */
    private List<String> selectContainers(List<String> containerIds, int upTo) {
        SdkConfig sdkConfig = SdkConfig.getSdkConfig(this);
        // removeAll edits the list passed in, which is why the single-id path passes a fresh
        // ArrayList rather than the immutable singleton list.
        containerIds.removeAll(sdkConfig.getExcluded());

        List<String> result = new ArrayList<>();
        int size = containerIds.size();
        // Cycles through the remaining ids until upTo picks are made, so ids repeat when upTo
        // exceeds the list: ids [a, b] with upTo 3 give [a, b, a]. An empty list, or an upTo of
        // zero or less, yields an empty result.
        for (int i = 0; upTo > 0 && size > 0; i++, upTo--) {
            result.add(containerIds.get(i % size));
        }

        return result;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SdkConfig config = SdkConfig.getSdkConfig(this);
        List<String> containerIds;
        // With caching disabled the list stays empty and the loop below does nothing.
        if (!config.isCachingEnabled()) {
            containerIds = Collections.emptyList();
        } else if (intent != null) {
            String adContainerId = intent.getStringExtra("containerId");

            // With an id extra, only that container is fetched, once. Otherwise the total is
            // capped at 6 minus the existing ordinary (temp=0) caches; with 4 caches, at most 2
            // fetches run.
            containerIds =
                    adContainerId != null ?
                            selectContainers(new ArrayList<>(Collections.singletonList(adContainerId)), 1) :
                            selectContainers(AdDatabaseHelper.getInstance(this).getContainerIds(),
                                    6 - AdDatabaseHelper.getInstance(this).countOrdinaryCaches());
        } else {
            // A null intent takes the same capped path as a start without an id.
            containerIds = selectContainers(AdDatabaseHelper.getInstance(this).getContainerIds(),
                    6 - AdDatabaseHelper.getInstance(this).countOrdinaryCaches());
        }

        for (final String containerId : containerIds) {
            try {
                // fetchAd blocks this worker thread. Any exception it throws, including a null
                // response failing on getAdm(), is swallowed by the outer catch, and the loop
                // moves on to the next id.
                final AdResponse response = DefaultAdRequester.create().fetchAd(
                        this, containerId, new TargetingDataCollection());

                final String adm = response.getAdm();
                final String clickUrl = response.getClickUrl();
                // The latch holds this thread until the main-thread load counts it down, so only
                // one WebArchiveCacheLoader runs at a time.
                final CountDownLatch latch = new CountDownLatch(1);
                new MainThreadTask(AdPreRenderIntentService.this) {
                    @Override
                    public final void doWork() {
                        try {
                            final WebArchiveCacheLoader loader = new WebArchiveCacheLoader(AdPreRenderIntentService.this, containerId, clickUrl, StringUtils.getCurrentTime());
                            loader.load(adm, new AdLoadListener() {
                                @Override
                                public final void onSuccess() {
                                }

                                @Override
                                public final void onFailure(Exception e) {
                                    latch.countDown();
                                }

                                @Override
                                public final void onAdLoaded(AdCache adCache) {
                                    loader.destroy();
                                    latch.countDown();
                                }
                            });
                        } catch (Exception e) {
                            Log.e("[Welsarix]", "PreRenderService", e);
                            latch.countDown();
                        }
                    }
                }.runOnMainThread();
                try {
                    // Waits until onFailure, onAdLoaded or the catch counts down; an interrupt
                    // ends the wait early and the loop continues.
                    latch.await();
                } catch (InterruptedException ignored) {

                }
            } catch (Exception ignored) {
            }
        }
    }
}
