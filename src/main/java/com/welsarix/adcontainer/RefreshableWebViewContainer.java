/*
 * Banner container that repeats requestAd at a fixed interval through a Handler. loadAd and
 * markStarted schedule one delayed RefreshTask. Each run requests a new ad and schedules the next
 * one, so refreshes repeat until markStopped or markDestroyed removes the pending task. Refresh
 * messages carry REFRESH_WHAT, so scheduleRefresh can see a pending refresh and does not queue a
 * second one.
 */
package com.welsarix.adcontainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.welsarix.adcontainer.context.PlacementType;
import com.welsarix.adcontainer.listener.BannerOnLoadListener;
import com.welsarix.adcontainer.listener.OnCacheListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

@SuppressLint("ViewConstructor")
final class RefreshableWebViewContainer extends BannerAdContainer{
    private static final int REFRESH_WHAT = RefreshTask.class.hashCode();

    private final long refreshIntervalMillis;

    private Runnable refreshTask;

    private Handler handler;

    public RefreshableWebViewContainer(Context context, FrameLayout container, PlacementType placementType, String adContainerId, int refreshIntervalSeconds) {
        super(context, container, placementType, adContainerId);
        // For example, 30 seconds gives a delay of 30000 ms between refreshes.
        refreshIntervalMillis = TimeUnit.SECONDS.toMillis(refreshIntervalSeconds);

        refreshTask = new RefreshTask(this);

        // Handler() binds to the looper of the thread that constructs the view, so RefreshTask
        // runs on that thread.
        handler = new Handler();
    }

    private void scheduleRefresh() {
        if (!handler.hasMessages(REFRESH_WHAT)) {
            Message msg = Message.obtain(handler, refreshTask);
            msg.what = REFRESH_WHAT;
            handler.sendMessageDelayed(msg, refreshIntervalMillis);
        }
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    @Override
    final void markStarted() {
        super.markStarted();

        // Resumes only after a finished load: a container that was never loaded waits for loadAd,
        // and one that is mid-load is left alone.
        if (bannerState.differsFrom(AdLoadState.NOT_LOADED) &&
                bannerState.differsFrom(AdLoadState.LOADING)) {
            requestAd();
            scheduleRefresh();
        }
    }

    @Override
    final void markStopped() {
        super.markStopped();
        handler.removeCallbacks(refreshTask);
        cancelRefresh();
    }

    @Override
    public final void markDestroyed() {
        super.markDestroyed();
        cancelRefresh();
    }

    @Override
    public final void loadAd(BannerOnLoadListener listener) {
        // Schedules the first refresh; if a refresh is already queued, it is kept rather than
        // restarted.
        super.loadAd(listener);
        scheduleRefresh();
    }

    @Override
    public final void showAd(OnCacheListener listener) {
        super.showAd(listener);
    }

    static class RefreshTask implements Runnable {
        /**
         * Weak reference, so a queued refresh does not keep the container reachable; if the
         * container has been collected, the task ends without rescheduling.
         */
        WeakReference<RefreshableWebViewContainer> viewRef;

        RefreshTask(RefreshableWebViewContainer c) {
            viewRef = new WeakReference<>(c);
        }

        @Override
        public void run() {
            RefreshableWebViewContainer container = viewRef.get();
            if (container != null) {
                container.requestAd();
                container.scheduleRefresh();
            }
        }
    }
}
