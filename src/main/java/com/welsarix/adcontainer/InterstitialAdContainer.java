/*
 * Loads an interstitial or rewarded ad into the local cache, and later shows it in a full-screen
 * activity. loadAd wraps the caller's listener so a loaded flag tracks state, then starts an
 * AdLoader with this container as its context. notifyBannerLoadingSuccess turns markup into a
 * stored cache with WebArchiveCacheLoader. showAd drops a cache older than an hour, checks the
 * database for a row, and starts the activity. It also registers a lifecycle callback that hands
 * the listener to that activity.
 */
package com.welsarix.adcontainer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.welsarix.adcontainer.context.AdContainerContext;
import com.welsarix.adcontainer.context.PlacementType;
import com.welsarix.adcontainer.listener.AdLoadListener;
import com.welsarix.adcontainer.listener.InterstitialListener;
import com.welsarix.adcontainer.listener.OnCacheListener;
import com.welsarix.adcontainer.listener.RewardedVideoListener;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.info.provided.TargetingDataCollection;
import com.welsarix.request.DefaultAdRequester;
import com.welsarix.utils.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Interstitial sdk class.
 * Can be used to ready Ad into database and for initiating its showing.
 */
public class InterstitialAdContainer implements AdContainerContext, AdContainerContract<InterstitialListener, RewardedVideoListener> {

    /**
     * Starts as the no-op listener so the notify methods can call it directly; loadAd replaces it
     * with a wrapper and destroy resets it.
     */
    InterstitialListener interstitialListener = DUMMY_LISTENER;
    RewardedVideoListener rewardedListener = DUMMY_REWARDED_LISTENER;

    private String containerId;
    private TargetingDataCollection targetingData = new TargetingDataCollection();
    /**
     * Set by a wrapped onSuccess or by showAd finding a cache row; cleared when an ad is shown,
     * closed, clicked or completed.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    private Activity adContext;

    public InterstitialAdContainer(Activity activity,
                                   String adContainerId) {
        if (StringUtils.isEmpty(adContainerId)) {
            throw new RuntimeException("Invalid adContainerId=" + adContainerId);
        }

        this.containerId = adContainerId;
        this.adContext = activity;
    }

    /**
     * Returns a listener that sets loaded on success and clears it on close, then forwards each
     * event to the given listener.
     */
    final InterstitialListener wrapInterstitialListener(final InterstitialListener listener) {
        return new InterstitialListener() {
            @Override
            public final void onSuccess() {
                InterstitialAdContainer.this.loaded.set(true);

                listener.onSuccess();
            }

            @Override
            public final void onFailure(Exception e) {
                listener.onFailure(e);
            }

            @Override
            public final void onClosed() {
                InterstitialAdContainer.this.loaded.set(false);

                listener.onClosed();
            }
        };
    }

    /**
     * Works like the interstitial wrapper, except that click and completion also clear loaded, so
     * a clicked or finished ad counts as used.
     */
    final RewardedVideoListener wrapRewardedListener(final RewardedVideoListener listener) {
        return new RewardedVideoListener() {
            @Override
            public final void onSuccess() {
                InterstitialAdContainer.this.loaded.set(true);

                listener.onSuccess();
            }

        @Override
        public final void onFailure(Exception e) {
            listener.onFailure(e);
        }

        @Override
        public final void onClosed() {
            InterstitialAdContainer.this.loaded.set(false);

            listener.onClosed();
        }

        @Override
        public final void onClicked() {
            InterstitialAdContainer.this.loaded.set(false);

            listener.onClicked();
        }

        @Override
        public final void onCompleted() {
            InterstitialAdContainer.this.loaded.set(false);

            listener.onCompleted();
        }
        };
    }

    /**
     * showAd launches this class and the lifecycle callback matches it. An override must return an
     * InterstitialActivity subtype, because the callback casts the activity to that type.
     */
    protected Class<? extends Activity> getActivityClass() {
        return InterstitialActivity.class;
    }

    @Override
    public String adContainerId() {
        return containerId;
    }

    @Override
    public InterstitialAdContainer addTargetingData(TargetingData data) {
        targetingData.add(data);
        return this;
    }

    /**
     * Creates an application callback that hands this container's listener
     * to the interstitial activity when it is created.
     */
    public Application.ActivityLifecycleCallbacks createFullScreenActivityCallback() {
        return new SimpleActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                super.onActivityCreated(activity, bundle);

                // Lifecycle callbacks see every activity in the app, so every class except the
                // interstitial one is ignored.
                if (activity.getClass() != getActivityClass()) {
                    return;
                }

                if (interstitialListener != null) {
                    ((InterstitialActivity)activity).listener = interstitialListener;
                }
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                // Kept while the activity is only recreated, and removed once it finishes.
                if (activity.getClass() == getActivityClass() && activity.isFinishing()) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
    }

    @Override
    public void destroy() {
        interstitialListener = DUMMY_LISTENER;
        // With the host gone, both loadAd methods return at once because getAdContext() is null.
        adContext = null;
    }

    @Override
    public Activity getAdContext() {
        return adContext;
    }

    public PlacementType getPlacementType() {
        return PlacementType.INTERSTITIAL;
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public void loadAd(InterstitialListener listener) {
        if (getAdContext() == null) {
            return;
        }
        // Each call replaces the previous listener, so only the latest one gets later events.
        this.interstitialListener = wrapInterstitialListener(listener);

        new AdLoader(this, DefaultAdRequester.create(), targetingData).startLoading();
    }

    @Override
    public void loadAd(RewardedVideoListener listener) {
        if (getAdContext() == null) {
            return;
        }
        // The notify methods and the shown activity report through interstitialListener, which a
        // rewarded listener also is.
        this.rewardedListener = wrapRewardedListener(listener);
        this.interstitialListener = rewardedListener;

        new AdLoader(this, DefaultAdRequester.create(), targetingData).startLoading();
    }

    public void notifyAdClosed() {
        interstitialListener.onClosed();
    }

    @Override
    public void notifyBannerLoadingFailed(Exception e) {
        interstitialListener.onFailure(e);
    }

    @Override
    public void notifyBannerLoadingSuccess(String adm, String clickUrl) {
        // Null or empty markup is reported as success without running the cache loader.
        if (adm == null || "".equals(adm)) {
            interstitialListener.onSuccess();
            return;
        }

        final WebArchiveCacheLoader loader =
                new WebArchiveCacheLoader(getAdContext(), containerId, clickUrl, StringUtils.getCurrentTime());
        loader.load(adm, new AdLoadListener() {
            @Override
            public final void onSuccess() {
            }

            @Override
            public final void onFailure(Exception e) {
                interstitialListener.onFailure(e);
            }

            @Override
            public final void onAdLoaded(AdCache cache) {
                // An AdCache.EMPTY result becomes a failure, so success is never reported without
                // a stored cache.
                if (cache == AdCache.EMPTY) {
                    onFailure(new Exception("Interstitial cache missed"));
                    return;
                }

                interstitialListener.onSuccess();
            }
        });
    }

    /**
     * Triggers interstitial activity with ad markup assigned to this container.
     *
     * @param cacheListener the simple callback that informs about cache state of this entity.
     */
    @Override
    public void showAd(OnCacheListener cacheListener) {
        AdCache adCache = AdDatabaseHelper.getInstance(getAdContext()).getAdCache(containerId);

        // drop caches older than one hour
        if (adCache != AdCache.EMPTY && (StringUtils.getCurrentTime() - Long.parseLong(adCache.currentTime)) > 3600000L) {
            // For example, a cache stamped 61 minutes ago is 3,660,000 ms old, which is over the
            // 3,600,000 limit. It is deleted, so the count below finds no row for it.
            AdDatabaseHelper.getInstance(getAdContext()).deleteAdCache(adCache);
        }

        Activity context = getAdContext();
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context);
        // Counts this container's rows in containers_cache. Any row marks it loaded; no row calls
        // noAdCache and leaves loaded as it was.
        if (helper.countRows(String.format("SELECT %s FROM %s WHERE %s=?", "COUNT(*)", "containers_cache", "container_id"), containerId) > 0) {
            loaded.set(true);
        } else {
            cacheListener.noAdCache();
        }

        if (context == null) {
            return;
        }

        if (!isLoaded()) {
            return;
        }

        // Cleared before launching, so a second showAd starts no activity until loading or the row
        // count sets it again.
        loaded.set(false);

        Intent intent = new Intent(context, getActivityClass());
        // InterstitialActivity reads this extra to pick which cache to show.
        intent.putExtra("containerId", containerId);

        // A new lifecycle callback is registered on every show; it removes itself once the shown
        // activity finishes.
        context.getApplication().registerActivityLifecycleCallbacks(createFullScreenActivityCallback());

        context.startActivity(intent);
    }
}
