/*
 * Shows a cached VAST video ad full screen and reports its events. onCreate loads the ad for the
 * intent's "containerId" extra, builds the event client and the linear view from the saved bundle,
 * and only then calls super.onCreate. onStart adds the mute button and sends creative-view
 * tracking, onResume sends impressions once, and onPause records a pause. When playback completes,
 * the inner event client swaps the linear view for a companion view on the main thread, or closes
 * the activity if there is none. Every close through closeActivity tracks the close and clears the
 * cache's store.
 */
package com.welsarix.vast.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welsarix.adcontainer.AudioContextWrapper;
import com.welsarix.adcontainer.FullScreenAdActivity;
import com.welsarix.adcontainer.FullScreenAdActivity.ActivityCallback;
import com.welsarix.adcontainer.MuteToggleClickListener;
import com.welsarix.adcontainer.RewardRequestObservable;
import com.welsarix.adcontainer.listener.InterstitialListener;
import com.welsarix.adcontainer.listener.RewardedVideoListener;
import com.welsarix.utils.ClickTouchListener;
import com.welsarix.utils.StringUtils;
import com.welsarix.utils.network.NetworkUtils;
import com.welsarix.vast.AbstractVastEventClient;
import com.welsarix.vast.VastException;
import com.welsarix.vast.cache.VastCache;
import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.ValueWithAttributes;
import com.welsarix.vast.model.VastAd;
import com.welsarix.vast.view.LinearView;
import com.welsarix.vast.view.LinearViewFactory;
import com.welsarix.vast.view.LinearViewParams;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Activity that displays video ad
 */
public class VideoActivity extends FullScreenAdActivity {
    /**
     * Assigned from outside this class. onClosed, onClicked and onCompleted are called on these
     * listeners without null checks, so both must be set before the ad can be closed, clicked or
     * completed.
     */
    public InterstitialListener interstitialListener;
    public RewardedVideoListener rewardedVideoListener;
    /**
     * trackComplete replaces this with a companion view. It may be LinearView.NULL_LINEAR_VIEW
     * when the factory has nothing to show.
     */
    LinearView linearView;
    /**
     * Holds the event flags and impression state that survive recreation through
     * onSaveInstanceState.
     */
    ActivityEventClient eventClient;
    /**
     * Extra key-value pairs sent along with the skip and creative-view tracker requests.
     */
    public Map<String, String> extraParams;
    /**
     * Created in onCreate from the intent's "containerId" extra; closeActivity clears its store.
     */
    private VastCache adCache;
    // Stays the null ad when onCreate's load fails and the activity closes.
    private VastAd vastAd = VastAd.NULL_AD;
    /**
     * Subscribed to the skip and creative-view tracker requests. It is created in onCreate, so
     * those requests must not be sent before then.
     */
    private Observer<Boolean> eventObserver;
    /**
     * Set to showCloseButton in onCreate and handed to every linear view through
     * buildLinearViewParams.
     */
    private LinearView.CompletionListener linearViewListener;

    /**
     * Reads vastAd, eventClient and linearViewListener at call time, so it must run after onCreate
     * has set all three. trackComplete calls it again to build the companion view from the same
     * ad.
     */
    private LinearViewParams buildLinearViewParams() {
        LinearViewParams.Builder builder = new LinearViewParams.Builder();
        builder.context = VideoActivity.this;
        builder.vastAd = vastAd;
        builder.tracker = eventClient;
        builder.listener = linearViewListener;
        return builder.build();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final ViewGroup createContentView() {
        // The frame intercepts every action except ACTION_MOVE. Down and up events are taken from
        // the child views and go to this frame's own touch listener, while drags still reach the
        // children.
        FrameLayout parent = new FrameLayout(this) {
            @Override
            public final boolean onInterceptTouchEvent(MotionEvent ev) {
                return ev.getAction() != MotionEvent.ACTION_MOVE;
            }
        };

        // A single companion creative anywhere in the ad turns off click-through on this frame.
        // Clicks are then handled only by the listener that trackComplete puts on contentView
        // after completion.
        boolean isCompanionAdPresent = false;

        for (Creative curCreative : vastAd.getCreatives()) {
            if (curCreative.companion) {
                isCompanionAdPresent = true;
                break;
            }
        }

        if (!isCompanionAdPresent)
            parent.setOnTouchListener(new ClickTouchListener((v) -> {
                // linearView is read inside the lambda, so each click reports whichever creative
                // is current, not the one present when the listener was made.
                Creative linear = linearView.getLinear();
                eventClient.trackClick(linear);
                openClickUrl(linear);

            }));

        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return parent;
    }

    @Override
    public final void onMuteChanged(int muteToggleCount) {
        // Passes the toggle count unchanged to whichever view is current.
        linearView.onChangeVolume(muteToggleCount);
    }


    @Override
    public final void setCallback(ActivityCallback callback) {
        // Hands over linearView directly, so linearView must already exist when this is called.
        // An ad that did not load has no view to add, and the activity closes if it is not
        // closing already.
        if (linearView != LinearView.NULL_LINEAR_VIEW) {
            callback.onContentReady(linearView);
        } else if (!isFinishing()) {
            callback.onFinish();
        }
    }

    /**
     * Does nothing for a null creative or an empty click URL. On a successful start of the view
     * intent, it reports the click to the rewarded listener and closes the activity.
     */
    public final void openClickUrl(Creative linear) {
        String url = linear == null ? null : linear.clickUrl;

        if (StringUtils.isEmpty(url)) {
            return;
        }
        // If startActivity throws, for example ActivityNotFoundException when no app handles the
        // URL, the error is swallowed and the ad keeps showing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            this.rewardedVideoListener.onClicked();
            closeActivity();
        } catch (Exception ex) {
            new StringBuilder("Cannot start activity, uri=").append(url);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity uses it, so every context lookup of this
        // activity goes through AudioContextWrapper.
        super.attachBaseContext(new AudioContextWrapper(newBase));
    }

    @Override
    public final void onCloseClicked() {
        // Both listeners hear the close before the skip tracker is sent and before the base class
        // closes.
        rewardedVideoListener.onClosed();
        interstitialListener.onClosed();
        // skipUrl is sent only when the ad has tracking URLs. extraParams go along with it, and
        // the result goes to eventObserver.
        if (vastAd.getTrackingUrls() != null) {
            ValueWithAttributes trackers = new ValueWithAttributes(vastAd.getTrackingUrls().skipUrl, extraParams);
            RewardRequestObservable requestObservable = new RewardRequestObservable();
            Observable<Boolean> observable = requestObservable.performRequest(trackers);
            observable.subscribe(eventObserver);
        }
        super.onCloseClicked();
    }

    @Override
    public final void closeActivity() {
        // onCreate's catch can reach this before eventClient exists. In that case no close event
        // is tracked.
        if (eventClient != null) {
            eventClient.trackClose(linearView.getLinear());
        }
        // Runs on every close through this method, including the failure path in onCreate.
        adCache.store.clear();
        super.closeActivity();
    }

    @Override
    public void onBackPressed() {
        // ignore
    }

    @Override
    public void onCreate(Bundle savedState) {

        adCache = new VastCache(this, getIntent().getStringExtra("containerId"));
        try {
            // A slow connection is turned into a VastException, so it takes the same path as a
            // failed load.
            if (!NetworkUtils.isFastConnection(this)) {
                throw new VastException("Slow internet connection");
            }
            vastAd = adCache.load();
        } catch (VastException vex) {
            // Closes through the base class directly, which skips close tracking and clearing the
            // cache's store.
            super.closeActivity();
        } catch (Exception e) {
            // Any other exception goes through closeActivity, which clears the store; eventClient
            // is still null here.
            this.closeActivity();
        }

        // Execution continues after either close, so the client and view below are built even when
        // the load failed.
        this.eventObserver = new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean isRequestSent) {
                new StringBuilder("Successfully sent: ").append(isRequestSent);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                new StringBuilder("Obtain error: ").append(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // On a fresh start the empty bundle yields the defaults: "linear" false, "events" 0 and
        // "impression" false. Playback therefore starts from the linear creative with nothing
        // recorded.
        final Bundle params = savedState == null ? new Bundle() : savedState;
        // "linear" holds the companion flag saved in onSaveInstanceState. For example, rotating
        // while the companion view shows saves true, and the recreated activity builds the
        // companion view again instead of replaying the video.
        boolean companion = params.getBoolean("linear", false);

        eventClient = new ActivityEventClient(vastAd, params);
        linearViewListener = VideoActivity.this::showCloseButton;


        // May return LinearView.NULL_LINEAR_VIEW, which setCallback turns into onFinish.
        linearView = LinearViewFactory.create(buildLinearViewParams(), companion, this);
        new StringBuilder("restored vastEventClient: ").append(eventClient).append(" linearView=")
                .append(linearView.getClass().getSimpleName()).append(" currentLinear=").append(linearView.getLinear());

        // Called last, after linearView and eventClient exist, because setCallback and the
        // lifecycle methods use both.
        super.onCreate(savedState);
    }

    @Override
    public void onDestroy() {
        new StringBuilder("[VideoActivity] #onDestroy: destroying ").append(linearView);
        // The view is released before contentView's children are detached and the base class tears
        // down.
        linearView.onDestroy();
        contentView.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        linearView.onPause();
        eventClient.recordEvent(linearView.getLinear(), "pause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Creative linear = linearView.getLinear();
        // A resume is recorded only after a recorded pause, so the first onResume records none.
        if (eventClient.isEventRecorded("pause")) {
            eventClient.recordEvent(linear, "resume");
        }
        // Impression URLs go out once per ad. The flag is saved in the bundle, so a recreated
        // activity does not send them again.
        if (!eventClient.impressionNotified) {
            eventClient.sendRequests(eventClient.ad.getInLine().impressionUrls);
            eventClient.impressionNotified = true;
        }
        eventClient.recordEvent(linear, "fullscreen");
        linearView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Stored under "linear" to match the read in onCreate.
        savedInstanceState.putBoolean("linear", linearView.getLinear().companion);
        eventClient.saveState(savedInstanceState);

        new StringBuilder("[VideoActivity] savedState: ").append(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        new StringBuilder("[VideoActivity] onStart ").append(linearView).append(" with linear: ").append(linearView.getLinear());


        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        // Adding a view that already has a parent throws IllegalStateException, so the button is
        // attached only once across repeated onStart calls. Later starts only bring it to the
        // front.
        if (muteButton.getParent() == null) {
            muteButton.setOnClickListener(new MuteToggleClickListener(this));
            // Converts 50 dp to pixels for the screen's density, for example 100 px at a density
            // of 2.0. The padding of 20 is in raw pixels.
            int pixelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics());
            muteButton.setPadding(20, 20, 20, 20);
            rootView.addView(muteButton, new FrameLayout.LayoutParams(pixelSize, pixelSize, Gravity.START | Gravity.BOTTOM));
        }
        rootView.bringChildToFront(muteButton);


        // Creative-view tracking and the creativeViewUrl request run on every onStart, so coming
        // back from another app sends them again.
        Creative linear = linearView.getLinear();
        eventClient.trackCreativeView(linear);
        if (vastAd.getTrackingUrls() != null) {
            ValueWithAttributes trackers = new ValueWithAttributes(vastAd.getTrackingUrls().creativeViewUrl, extraParams);
            RewardRequestObservable requestObservable = new RewardRequestObservable();
            Observable<Boolean> observable = requestObservable.performRequest(trackers);
            observable.subscribe(eventObserver);
        }
        linearView.onStart();
    }


    /**
     * Event client that saves its impression flag and event flags into the activity's bundle. A
     * tracked error closes the activity, and a completion switches to the companion view.
     */
    final class ActivityEventClient extends AbstractVastEventClient {

        ActivityEventClient(VastAd vastAd, Bundle savedState) {
            // Restores "events" and "impression" from the saved bundle, or gets 0 and false from
            // the empty bundle made in onCreate.
            super(vastAd, savedState.getInt("events"), savedState.getBoolean("impression"));
        }

        @Override
        public final void resetEventFlags() {
            super.resetEventFlags();
        }

        final void saveState(Bundle savedState) {
            savedState.putBoolean("impression", impressionNotified);
            savedState.putInt("events", eventFlags);
        }

        @Override
        public final void trackError(String error) {
            super.trackError(error);
            // Any tracked error ends the ad by closing the activity, which also tracks the close.
            VideoActivity.this.closeActivity();
        }

        @Override
        public final void trackComplete(Creative creative) {
            // The passed creative is ignored; completion is tracked for the creative the current
            // view holds.
            super.trackComplete(linearView.getLinear());

            // Posted to the main looper so the view swap runs on the UI thread, whatever thread
            // reports completion.
            new Handler(VideoActivity.this.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    // The rewarded listener hears of completion before the swap, whether or not a
                    // companion view follows.
                    rewardedVideoListener.onCompleted();
                    // From here on a click anywhere in contentView opens the click URL. This is
                    // the only click-through when createContentView set no frame listener.
                    contentView.setOnTouchListener(new ClickTouchListener((v) -> {
                        Creative linear = linearView.getLinear();
                        eventClient.trackClick(linear);
                        openClickUrl(linear);
                    }));

                    // The finished video view is destroyed before the factory builds a new view
                    // with the companion flag forced to true.
                    linearView.onDestroy();
                    linearView = LinearViewFactory.create(buildLinearViewParams(), true, VideoActivity.this);
                    new StringBuilder("Companion ad: ").append(linearView);
                    if (linearView != LinearView.NULL_LINEAR_VIEW) {
                        // Flags are reset so the companion view's events start unrecorded.
                        eventClient.resetEventFlags();
                        linearView.onStart();
                        contentView.addView(linearView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                        showCloseButton();
                        removeMuteButton();
                    } else {
                        // With no companion view to show, the ad ends here.
                        VideoActivity.this.closeActivity();
                    }
                }
            });
        }

        @Override
        public final boolean isEventRecorded(String event) {
            return super.isEventRecorded(event);
        }
    }
}
