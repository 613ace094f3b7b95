/*
 * Shows the stored ad cache for the container id in its intent as a full-screen ad. setCallback
 * loads that cache into a BannerAdView. On success it deletes the cache row and hands the view to
 * the callback; on failure it finishes. The listener is set from outside by
 * InterstitialAdContainer's lifecycle callback when the activity is created.
 */
package com.welsarix.adcontainer;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welsarix.adcontainer.listener.BannerOnLoadListener;
import com.welsarix.adcontainer.listener.InterstitialListener;

public class InterstitialActivity extends FullScreenAdActivity {

    /**
     * Package-private so InterstitialAdContainer can assign it; onCloseClicked calls it, so it
     * must be set before the close button is used.
     */
    InterstitialListener listener;
    private BannerAdView adView;

    @Override
    protected final ViewGroup createContentView() {
        return new FrameLayout(this);
    }

    @Override
    protected final void onMuteChanged(int muteCommandsCounter) {
    }

    @Override
    protected final void setCallback(final ActivityCallback callback) {
        String containerId = getIntent().getStringExtra("containerId");

        adView = new BannerAdView(InterstitialActivity.this);

        final AdDatabaseHelper helper = AdDatabaseHelper.getInstance(this);
        final AdCache adCache = helper.getAdCache(containerId);

        adView.loadAdCache(adCache, new BannerOnLoadListener() {
            @Override
            public final void onSuccess() {
                // Deleting on success consumes the row, so the count in
                // InterstitialAdContainer.showAd no longer finds it.
                helper.deleteAdCache(adCache);

                callback.onContentReady(adView);
            }

            @Override
            public final void onFailure(Exception e) {
                callback.onFinish();
            }
        });
    }

    @Override
    protected final void onCloseClicked() {
        listener.onClosed();

        super.onCloseClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCloseButton();
    }
}
