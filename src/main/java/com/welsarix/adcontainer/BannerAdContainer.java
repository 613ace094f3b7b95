/*
 * Hosts a web view that shows banner ads and moves each ad through load, cache and display. loadAd
 * or requestAd starts an AdLoader. The result of a load arrives through notifyBannerLoadingSuccess
 * or notifyBannerLoadingFailed. Non-empty markup is handed to WebArchiveCacheLoader, which stores
 * it as a cache entry, and showAd later renders that entry and deletes it. The caller's listener
 * sits in pendingListener and is swapped for DUMMY_LISTENER whenever it is called, so one listener
 * hears of one outcome. The volatile bannerState records NOT_LOADED, LOADING or LOADED, and loadAd
 * uses it to avoid starting a second load while one runs.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welsarix.adcontainer.context.AdContainerContext;
import com.welsarix.adcontainer.context.PlacementType;
import com.welsarix.adcontainer.listener.AdLoadListener;
import com.welsarix.adcontainer.listener.BannerOnLoadListener;
import com.welsarix.adcontainer.listener.OnCacheListener;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.info.provided.TargetingDataCollection;
import com.welsarix.request.DefaultAdRequester;
import com.welsarix.utils.StringUtils;

import java.util.concurrent.atomic.AtomicReference;

abstract public class BannerAdContainer extends BaseAdContainer implements AdContainerContext {
    private FrameLayout container;
    private PlacementType placementType;
    private BannerWebView<BannerOnLoadListener> webView;
    /**
     * True when the load came from requestAd and false when it came from loadAd; once the ad is
     * cached, true makes it render at once, while false leaves rendering to a later showAd call.
     */
    boolean refreshRequested;
    volatile AdLoadState bannerState = AdLoadState.NOT_LOADED;
    final String adContainerId;
    private TargetingDataCollection targetingInfo = new TargetingDataCollection();
    /**
     * Starts as DUMMY_LISTENER so the getAndSet calls below have a listener to call even before
     * loadAd has run.
     */
    AtomicReference<BannerOnLoadListener> pendingListener = new AtomicReference<>();

    public BannerAdContainer(Context context, FrameLayout frameLayout, PlacementType placementType, String adContainerId) {
        super(context);
        container = frameLayout;
        pendingListener.set(DUMMY_LISTENER);
        this.adContainerId = adContainerId;
        this.placementType = placementType;
        // In a layout editor preview, a gray box with the container id is shown instead and no web
        // view is created, so webView stays null there.
        if (isInEditMode()) {
            setBackgroundColor(Color.LTGRAY);
            TextView textView = new TextView(context);
            textView.setText("Globex Banner Id " + adContainerId);
            addView(textView);
            return;
        }
        webView = new BannerWebView<>(context);
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    final void setBannerState(AdLoadState adLoadState) {
        bannerState = adLoadState;
    }

    @Override
    public String adContainerId() {
        return adContainerId;
    }

    @Override
    public AdContainer<BannerOnLoadListener> addTargetingData(TargetingData targetingData) {
        targetingInfo.add(targetingData);
        return this;
    }

    @Override
    void markStopped() {
        // Halts any page load in progress; the resulting LOADED state is what
        // RefreshableWebViewContainer.markStarted checks before requesting a new ad on restart.
        super.markStopped();
        webView.stopLoading();
        setBannerState(AdLoadState.LOADED);
    }

    @Override
    void markDestroyed() {
        super.markDestroyed();
        // Drops the caller's listener so a load still running after destruction reports to
        // DUMMY_LISTENER instead.
        pendingListener.set(DUMMY_LISTENER);
    }

    /**
     * Unlike loadAd, this starts a load even while one is running and sets refreshRequested, so
     * the ad renders as soon as it is cached; the current pending listener is kept.
     */
    final void requestAd() {
        setBannerState(AdLoadState.LOADING);
        refreshRequested = true;
        new AdLoader(this, DefaultAdRequester.create(), targetingInfo).startLoading();
    }

    @Override
    public Context getAdContext() {
        return getContext();
    }

    public FrameLayout getContainer() {
        return container;
    }

    public PlacementType getPlacementType() {
        return placementType;
    }

    @Override
    public void loadAd(BannerOnLoadListener bannerOnLoadListener) {
        Log.e("[Acme]", "loadAd");
        pendingListener.set(bannerOnLoadListener);
        // When a load is already running, only the listener is replaced, so that load reports to
        // the newest listener and no second AdLoader starts.
        if (bannerState.differsFrom(AdLoadState.LOADING)) {
            setBannerState(AdLoadState.LOADING);
            refreshRequested = false;
            new AdLoader(this, DefaultAdRequester.create(), targetingInfo).startLoading();
            return;
        }
    }

    @Override
    public void notifyBannerLoadingFailed(Exception exception) {
        // Halts and detaches the web view, resets the state so loadAd may start again, and passes
        // the error to the pending listener once.
        webView.stopLoading();
        webView.detachClients();
        setBannerState(AdLoadState.NOT_LOADED);
        pendingListener.getAndSet(DUMMY_LISTENER).onFailure(exception);
    }

    @Override
    public void notifyBannerLoadingSuccess(String html, String clickCounter) {
        // Null or empty markup counts as success without caching anything.
        if (html == null || "".equals(html)) {
            setBannerState(AdLoadState.LOADED);
            pendingListener.getAndSet(DUMMY_LISTENER).onSuccess();
        } else {
            // The markup is rendered and archived under this container's id, with the click
            // counter and the current time stored on the entry.
            new WebArchiveCacheLoader(getAdContext(), adContainerId, clickCounter, StringUtils.getCurrentTime()).load(html, new AdLoadListener() {
                @Override
                public final void onSuccess() {
                }

                @Override
                public final void onAdLoaded(AdCache adCache) {
                    // An EMPTY entry counts as a failure and goes through
                    // notifyBannerLoadingFailed with a generic message.
                    if (adCache == AdCache.EMPTY) {
                        onFailure(new Exception("Banner cache missed"));
                        return;
                    }
                    if (refreshRequested) {
                        showAd(new OnCacheListener() {
                            @Override
                            public final void noAdCache() {
                            }
                        });
                    }
                    // The caller learns of success here, once the ad is cached, whether or not it
                    // is being shown now.
                    pendingListener.getAndSet(DUMMY_LISTENER).onSuccess();
                    setBannerState(AdLoadState.LOADED);
                }

                @Override
                public final void onFailure(Exception exception) {
                    notifyBannerLoadingFailed(new Exception("Got ad caching problems"));
                }
            });
        }
    }

    @Override
    public void showAd(OnCacheListener onCacheListener) {
        // Reads this container's cached entry through the database helper; AdCache.EMPTY means
        // nothing is cached, and the caller is then told through noAdCache.
        final AdCache adCache = AdDatabaseHelper.getInstance(getContext()).getAdCache(adContainerId);
        if (adCache != AdCache.EMPTY) {
            webView.loadAdCache(adCache, new BannerOnLoadListener() {
                @Override
                public final void onFailure(Exception exception) {
                    // A render failure resets the container the same way a load failure does.
                    notifyBannerLoadingFailed(new Exception("Got ad rendering problems"));
                }

                @Override
                public final void onSuccess() {
                    // After a successful render, the entry is deleted, so each cached entry is
                    // rendered by one showAd.
                    AdDatabaseHelper.getInstance(getAdContext()).deleteAdCache(adCache);
                    setBannerState(AdLoadState.LOADED);
                    pendingListener.getAndSet(DUMMY_LISTENER).onSuccess();
                }
            });
            return;
        }
        onCacheListener.noAdCache();
    }
}
