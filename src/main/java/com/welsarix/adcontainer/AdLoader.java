/*
 * Fetches ad markup for a container on one shared background thread and reports the outcome on the
 * main thread. startLoading queues the request. A response with markup has that markup
 * preprocessed by StringUtils and delivered with its click URL through notifyBannerLoadingSuccess.
 * A response without markup, or any exception, goes to onLoadingFailed, which reports
 * notifyBannerLoadingFailed. The container is referenced weakly throughout, so a container
 * collected mid-request receives no callback.
 */
package com.welsarix.adcontainer;

import android.util.Log;

import com.welsarix.adcontainer.context.AdContainerContext;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.request.AdRequester;
import com.welsarix.responces.AdResponse;
import com.welsarix.utils.MainThreadTask;
import com.welsarix.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class AdLoader {
    /**
     * A pool of one thread shared by every loader, so ad requests from all containers run one
     * after another, in submission order.
     */
    private static ExecutorService EXECUTOR = Executors.newFixedThreadPool(1);
    /**
     * Weak so a pending request does not keep the container alive. Every callback path re-reads it
     * and stops when it is null.
     */
    WeakReference<AdContainerContext> adContainerRef;
    final AdRequester requester;
    final TargetingData publisherInfo;

    AdLoader(AdContainerContext adContainer,
             AdRequester requester, TargetingData publisherInfo) {
        this.adContainerRef = new WeakReference<>(adContainer);
        this.requester = requester;
        this.publisherInfo = publisherInfo;
    }

    /**
     * Logs the error, then hops to the main thread to notify the container. When the container is
     * already gone, nothing is reported.
     */
    private void onLoadingFailed(final Exception e) {
        Log.e("[AdSdk]", "Caught exception3 when requested ad ", e);
        final AdContainerContext containerContext = adContainerRef.get();
        if (containerContext == null) {
            return;
        }

        new MainThreadTask(containerContext.getAdContext()) {
            @Override
            public void doWork() {
                containerContext.notifyBannerLoadingFailed(e);
            }
        }.runOnMainThread();

    }

    final void startLoading() {
        // Captures the reference at submit time, so the task keeps reading this reference even if
        // the field is later reassigned.
        final WeakReference<AdContainerContext> containerRef = adContainerRef;

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdContainerContext adContext = containerRef.get();
                    AdResponse adResponse = requester.fetchAd(adContext.getAdContext(),
                                                              adContext.adContainerId(),
                                                              publisherInfo);

                    // Re-read after the network call, because the container may have been
                    // collected while the request was running.
                    final AdContainerContext containerContext = containerRef.get();
                    if (containerContext == null) {
                        return;
                    }

                    // A null ad markup field means the request failed. The response's error
                    // description becomes the exception message passed to the container.
                    if (adResponse.getAdm() != null) {
                        final String adContent = StringUtils.preprocessAdContent(adResponse.getAdm());
                        final String clickUrl = adResponse.getClickUrl();
                        new MainThreadTask(containerContext.getAdContext()) {
                            @Override
                            public void doWork() {
                                containerContext.notifyBannerLoadingSuccess(adContent, clickUrl);
                            }
                        }.runOnMainThread();
                    } else {
                        Log.e("[AdSdk]", "Caught exception2 when requested ad" + adResponse.getErrorDesc());
                        onLoadingFailed(new Exception(adResponse.getErrorDesc()));
                    }
                } catch (Exception e) {
                    // Any exception thrown during fetching or preprocessing ends up here and is
                    // reported as a loading failure.
                    Log.e("[AdSdk]", "Caught exception1 when requested ad ", e);
                    onLoadingFailed(e);
                }
            }
        });
    }
}
