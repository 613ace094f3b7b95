/*
 * Interstitial or rewarded video container built on a VAST cache. Either loadAd stores a wrapped
 * listener and starts VastCacheService caching for this container id. The service's result code
 * then decides success or failure, which is reported to both listeners. showAd loads the cached
 * ad, treats it as missing or stale where needed, and registers lifecycle callbacks before
 * starting VideoActivity. Those callbacks inject the listeners and the macro map into the activity
 * as it is created, then unregister when it finishes.
 */
package com.welsarix.adcontainer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.welsarix.adcontainer.listener.InterstitialListener;
import com.welsarix.adcontainer.listener.OnCacheListener;
import com.welsarix.adcontainer.listener.RewardedVideoListener;
import com.welsarix.utils.StringUtils;
import com.welsarix.vast.VastException;
import com.welsarix.vast.activty.VideoActivity;
import com.welsarix.vast.cache.ServiceCallbackKeeper;
import com.welsarix.vast.cache.VastCache;
import com.welsarix.vast.cache.VastCacheService;
import com.welsarix.vast.model.VastAd;

import java.util.HashMap;
import java.util.Map;

public class VideoContainer extends InterstitialAdContainer {

    /**
     * The map is handed to each VideoActivity by reference, so setters called afterwards are
     * visible to an activity already created.
     */
    private Map<String, String> macros = new HashMap<>();

    // Cached ads older than one hour are cleared and treated as invalid
    private static boolean isCacheValid(VastCache vastCache){
        VastAd vastAd = null;

        try {
            vastAd = vastCache.load();
        } catch (VastException e) {
            e.printStackTrace();
        }

        // The ad id is read as a storage timestamp. For example, id 1000000 read at time 4700000
        // gives 3700000, which is over the limit, so the store is cleared. A failed load leaves
        // vastAd null, which gives 0 and counts as valid.
        long lifeTime = vastAd != null ? StringUtils.getCurrentTime() - Long.parseLong(vastAd.getAdId()) : 0;
        if (lifeTime > 3600000) {
            vastCache.store.clear();
            return false;
        }

        return true;
    }

    /**
     * A VastException is rethrown. Any other failure becomes NULL_AD, which still goes through
     * validateAd. showAd treats NULL_AD as no cache.
     */
    private static VastAd loadCachedAd(final VastCache vastCache) throws VastException {
        VastAd ad;

        try {
            ad = vastCache.load();
        } catch (VastException e) {
            throw e;
        } catch (Exception e){
            ad = VastAd.NULL_AD;
        }
        VastCacheService.validateAd(ad, vastCache);
        return ad;
    }

    public VideoContainer(Activity context, String containerId) {
        super(context, containerId);
    }

    @Override
    protected final Class<? extends Activity> getActivityClass() {
        return VideoActivity.class;
    }

    @Override
    public Application.ActivityLifecycleCallbacks createFullScreenActivityCallback() {
        return new SimpleActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);

                // The exact class is compared, so other activities and VideoActivity subclasses
                // started while this is registered are left alone.
                if (activity.getClass() != VideoActivity.class) return;
                if (interstitialListener != null) {
                    ((VideoActivity)activity).interstitialListener = interstitialListener;
                }
                if (rewardedListener != null)
                    ((VideoActivity)activity).rewardedVideoListener = rewardedListener;
                ((VideoActivity)activity).extraParams = macros;

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Kept while the activity is only recreated, and removed once it finishes.
                if (activity.getClass() == VideoActivity.class && activity.isFinishing()) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
    }

    @Override
    public void loadAd(final InterstitialListener loadListener){
        // Here notifyBannerLoadingSuccess starts caching rather than reporting success. Success
        // reaches the listener only from the service callback.
        interstitialListener = wrapInterstitialListener(loadListener);
        notifyBannerLoadingSuccess("", "");
    }

    @Override
    public void loadAd(final RewardedVideoListener loadListener) {
        rewardedListener = wrapRewardedListener(loadListener);
        notifyBannerLoadingSuccess("", "");
    }

    @Override
    public void notifyBannerLoadingSuccess(String content, String clickUrl){
        Activity context = getAdContext();
        // With no context the call returns quietly and no listener hears anything.
        if (context == null) return;

        ServiceCallbackKeeper.ResultCallback callback = new ServiceCallbackKeeper.ResultCallback() {

            @Override
            public void onResult(int resultCode, Bundle additionalInfo) {
                // Result code 0 means the ad was cached. Both listeners are called whichever
                // loadAd set one, so both must be non-null by then.
                if (resultCode == 0) {
                    interstitialListener.onSuccess();
                    rewardedListener.onSuccess();
                } else {
                    final String error = additionalInfo.getString("error");
                    rewardedListener.onFailure(new Exception(error));
                    interstitialListener.onFailure(new Exception(error));
                }
            }
        };

        // new Handler() takes the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        ServiceCallbackKeeper callbackRegistrar = new ServiceCallbackKeeper(new Handler(), callback);
        VastCacheService.startCaching(context, adContainerId(), callbackRegistrar);
    }

    public void setRewardMacros(String rewardMacros){
       // The "{$REWARD}" and "{$AMOUNT}" entries reach VideoActivity as extraParams, which is
       // empty if neither setter was called.
       this.macros.put("{$REWARD}", rewardMacros);
    }

    public void setAmountMacros(String amountMacros){
        this.macros.put("{$AMOUNT}", amountMacros);
    }
    @Override
    public void showAd(OnCacheListener listener) {
        VastCache vastCache = new VastCache(getAdContext(), adContainerId());
        try {
            VastAd vastAd = loadCachedAd(vastCache);
            // NULL_AD comes from loadCachedAd when loading failed with anything other than a
            // VastException.
            if (vastAd.equals(VastAd.NULL_AD)) {
                listener.noAdCache();
                return;
            }
            // Loads the ad a second time to check its age. A stale ad is cleared from the store
            // here, so a later showAd finds nothing.
            if (isCacheValid(vastCache)) {
                final Intent intent = new Intent(getAdContext(), VideoActivity.class);
                // VideoActivity receives the container id, which keys the VAST cache.
                intent.putExtra("containerId", adContainerId());
                // The callback must be registered before startActivity so that onActivityCreated
                // sees the new VideoActivity. It removes itself once that activity finishes.
                getAdContext().getApplication().registerActivityLifecycleCallbacks(createFullScreenActivityCallback());
                getAdContext().startActivity(intent);
            } else {
                listener.noAdCache();
            }
        } catch (VastException e) {
            // A cached ad that cannot be loaded is reported as no cache.
            e.printStackTrace();
            listener.noAdCache();
        }
    }
}
