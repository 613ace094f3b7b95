/*
 * Plays a linear video creative in a VideoView sized to the screen from a frame read when the view
 * is built. A CountdownView, placed in the parent's top-end corner, counts down the ad's skip
 * offset. Resuming starts that countdown from the saved position and starts playback; ticks report
 * quartile events, the countdown's end tells the completion listener, and the player's own
 * completion reports trackComplete. Pausing saves the position, which also survives saved instance
 * state. Volume follows a mute toggle count and is applied once the player is prepared.
 */
package com.welsarix.vast.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.welsarix.info.device.ScreenInfo;
import com.welsarix.utils.ViewIdGenerator;
import com.welsarix.vast.VastEventSink;
import com.welsarix.vast.model.Creative;

import java.util.concurrent.TimeUnit;

@SuppressLint("ViewConstructor")
public final class VideoPlayerView extends VideoView implements LinearView {
    /**
     * The id is static, so every player gets the same id, and view state saved under it is
     * restored into whichever player is recreated.
     */
    private static final int viewId = Math.abs(ViewIdGenerator.generateViewId());
    /**
     * The skip offset in milliseconds; the countdown runs for this long, not for the video's
     * length.
     */
    private final int durationMs;

    private CountdownView countdownView;
    private MediaPlayer mediaPlayer;
    /**
     * Milliseconds into the video where playback resumes; it is set on pause and on state restore.
     */
    private int resumePosition = 0;
    /**
     * The last requested volume, from 0 to 1, kept so that onPrepared can apply it.
     */
    private float volume = 1.0f;
    private int videoHeight;
    private int videoWidth;
    private LinearView.CompletionListener listener;
    final Creative linear;
    VastEventSink tracker;

    public VideoPlayerView(LinearViewParams linearParams, Creative creative) {
        super(linearParams.context);
        setId(VideoPlayerView.viewId);
        setSaveEnabled(true);
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                VideoPlayerView.this.tracker.trackError("Got error notification from player what=" +
                        what + " extra=" + extra);
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not call the completion listener.
                return true;
            }
        });
        this.linear = creative;
        this.tracker = linearParams.tracker;
        this.listener = linearParams.listener;
        // The skip offset is converted from seconds, so a skipOffset of 5 gives 5000 ms.
        this.durationMs = (int) TimeUnit.SECONDS.toMillis(linearParams.vastAd.getSkipInfo().skipOffset);

        // resumePosition is still 0 here, so the countdown starts full.
        int millisLeft = this.durationMs - resumePosition;
        this.countdownView = new CountdownView(getContext());
        this.countdownView.setMax(this.durationMs);
        this.countdownView.setProgress(millisLeft);
        this.countdownView.setText(String.valueOf(millisLeft));
        // A freshly built VideoView has no prepared video, so getDuration returns -1 and this
        // branch runs.
        if (getDuration() <= 0) {
            setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    // The player is kept so that setVolume can change the level after preparation.
                    mediaPlayer = mp;
                    mp.setVolume(volume, volume);
                    tracker.trackCreativeView(linear);
                }
            });
            String mediaPath = linear.mediaFile.mediaPath;
            new StringBuilder("Load media to player: ").append(Uri.parse(mediaPath));
            setVideoURI(Uri.parse(mediaPath));
            // The frame is read from the file path separately from the player, so the size can be
            // known before the first layout.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // the first frame gives the video size
                retriever.setDataSource(mediaPath);
                Bitmap frame = retriever.getFrameAtTime();
                this.videoHeight = frame.getHeight();
                this.videoWidth = frame.getWidth();
            } catch (Exception e) {
                // the video size stays unknown
            }
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing more can be freed
            }
        }
    }

    // maps the percentage to a logarithmic volume scale
    private void setVolume(int percents) {
        int attenuation = 100 - percents;
        // For example, 100 percent gives attenuation 0 and volume 1.0, 0 percent gives 1 -
        // ln100/ln100 = 0, and 50 percent gives 1 - ln50/ln100, which is about 0.15.
        float volume = (float) (1.0 - (attenuation > 0 ? Math.log(attenuation) : 0.0) / Math.log(100.0));
        // Before the player is prepared, onPrepared applies it.
        this.volume = volume;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(volume, volume);
        }
    }

    public final View getView() {
        return this;
    }

    public final void onDestroy() {
        // The view must still be attached when this runs, because the parent cast needs a
        // ViewGroup to remove it from.
        setVisibility(View.GONE);
        ((ViewGroup) getParent()).removeView(this);
        stopPlayback();
        // Once the error listener is cleared, later player errors no longer reach the tracker.
        setOnErrorListener(null);
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ScreenInfo info = ScreenInfo.getScreenInfo(getContext());
        float resultWidth;
        float resultHeight;

        // A wide video locks the activity to landscape and fills the screen width, while a square
        // or tall video locks it to portrait and fills the height; an unknown size of 0x0 fails
        // this test and reaches the next branch. For example, 1280x720 on a 1920-wide screen gives
        // percent 1.5 and a height of 1080. The context must be an Activity.
        if (this.videoWidth > this.videoHeight) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            resultWidth = (float) info.width;
            float percent = resultWidth / (float) this.videoWidth;
            resultHeight = (float) this.videoHeight * percent;
        } else if (this.videoHeight == 0) {
            // The size is unknown, so VideoView measures from the size the player reports.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            resultHeight = (float) info.height;
            float percent = resultHeight / (float) this.videoHeight;
            resultWidth = (float) this.videoWidth * percent;
        }
        setMeasuredDimension((int) resultWidth, (int) resultHeight);
    }

    public final void onPause() {
        // Cancelling swaps in a no-op listener so the old one cannot fire, and onResume then
        // starts a new countdown from the saved position.
        countdownView.cancelCountdown();
        // getCurrentPosition is in milliseconds, matching durationMs, so onResume can subtract it.
        this.resumePosition = getCurrentPosition();
        pause();
        new StringBuilder("Video player paused at position=").append(this.resumePosition);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState; any other Parcelable type
        // throws here.
        VastVideoViewSavedState ss = (VastVideoViewSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.resumePosition = ss.position;
        // VideoView remembers a seek requested before preparation and applies it once the video is
        // prepared.
        seekTo(this.resumePosition);
        new StringBuilder("onRestoreInstanceState resumePosition=").append(this.resumePosition).append(" seekTo: ").append(this.resumePosition);
    }

    public final void onResume() {
        new StringBuilder("resume playing video at position ").append(this.resumePosition);
        // Only the unplayed part of the skip offset is counted; for example, a 5000 ms offset
        // paused at 2000 counts 3000 ms. A position past the offset gives under 50 ms, so the
        // countdown finishes at once.
        countdownView.startCountdown(durationMs - this.resumePosition, new CountdownListener() {
            @Override
            public final void onFinished() {
                // This fires when the skip offset runs out, not at the video's end, and hides the
                // countdown before telling the container.
                VideoPlayerView.this.countdownView.setVisibility(View.GONE);
                VideoPlayerView.this.countdownView.clearAnimation();
                VideoPlayerView.this.listener.onFinished();
            }

            @Override
            public final void onTick(int seconds) {
                String trackingEvent;
                double duration = (double) getDuration();
                double remaining = seconds;
                double completionPercent = (duration - remaining) / duration;

                // The bands are half-open: from 0.25 up to 0.5 is firstQuartile, from 0.5 up to
                // 0.75 is midpoint, and from 0.75 up to 1 is thirdQuartile. Everything else is
                // undef and is not tracked, including the results of a duration of -1 or 0.
                if (completionPercent >= 0.25D && completionPercent < 0.5D) {
                    trackingEvent = "firstQuartile";
                } else if (completionPercent >= 0.5D && completionPercent < 0.75D) {
                    trackingEvent = "midpoint";
                } else if (completionPercent >= 0.75D && completionPercent < 1.0D) {
                    trackingEvent = "thirdQuartile";
                } else {
                    trackingEvent = "undef";
                }

                if (!trackingEvent.equals("undef")) {
                    tracker.trackEvent(linear, trackingEvent);
                }
            }
        });
        new StringBuilder("VideoViewAd onResume resumePosition=").append(resumePosition);

        // Playback starts right after the countdown. The completion listener is then set through
        // super, because this class's own setter throws.
        start();
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
                // Reports the video's natural end, separately from the countdown finishing.
                tracker.trackComplete(linear);
            }
        });
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        VastVideoViewSavedState ss = new VastVideoViewSavedState(superState);
        // Saves resumePosition, which holds the position from the last pause or restore rather
        // than the live playback position.
        ss.position = this.resumePosition;
        new StringBuilder("onSaveInstanceState: ").append(ss);
        return ss;
    }

    public final void onStart() {
        // The parent must be a FrameLayout or absent. The countdown is added only once, as a 50 dp
        // square in the top-end corner, and a call before attachment does nothing.
        FrameLayout parent = (FrameLayout) getParent();

        if (parent != null && this.countdownView.getParent() == null) {
            int dp = (int) this.countdownView.dpToPx(50);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp, dp, Gravity.TOP | Gravity.END);
            parent.addView(this.countdownView, layoutParams);
        }
    }

    @Override
    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        // Blocked so that callers cannot replace the listener installed by onResume, which reports
        // completion to the tracker.
        throw new UnsupportedOperationException("Use VastEventListener passed to onStart() method");
    }

    public final String toString() {
        return "VideoViewAd{" + linear + '}';
    }

    @Override
    public final Creative getLinear() {
        return this.linear;
    }

    @Override
    public void onChangeVolume(int muteToggleCount) {
        // Even counts play at full volume and odd counts mute; e.g. 2 plays and 1 mutes.
        boolean unmuted = (muteToggleCount % 2) == 0;
        // Through setVolume, 0 maps to volume 0 and 100 maps to 1.0.
        setVolume(unmuted ? 100 : 0);
    }
}
