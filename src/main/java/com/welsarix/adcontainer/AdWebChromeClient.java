/*
 * Decides when an ad page has finished loading by combining three signals into loadFlags: page
 * finished, progress reaching 100, and a failure. It reports exactly one onSuccess or onFailure to
 * the listener. Success needs both the page-finished callback from AdWebViewClient and full
 * progress, in any order. Failures come from the view client, from JavaScript console errors, or
 * from a 10 second timer started in the constructor. Bit 4 ensures only the first result is
 * delivered.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welsarix.adcontainer.listener.BannerOnLoadListener;
import com.welsarix.adcontainer.listener.CacheAvailabilityListener;
import com.welsarix.utils.MainThreadTask;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

abstract class AdWebChromeClient extends WebChromeClient implements CacheAvailabilityListener {

    private WeakReference<Context> contextRef;
    private BannerOnLoadListener loadListener;
    // Bit 1: page finished, bit 2: progress reached 100, bit 4: result already reported
    private int loadFlags = 0;

    /**
     * Each client owns its own timer, so every call to setupWebViewClients starts a new 10 second
     * timeout.
     */
    private Timer timeoutTimer;

    AdWebChromeClient(Context context,
                      BannerOnLoadListener loadListener) {
        this.contextRef = new WeakReference<>(context);
        this.loadListener = loadListener;

        timeoutTimer = new Timer();
        final long delay = 10000;
        timeoutTimer.schedule(new LoadTimeoutTask(this), delay);
    }

    private void notifyIfLoaded() {

        // The XOR is zero only when the flags are exactly 3. For example, with page finished (1)
        // and progress 100 (2) the flags are 3 and success fires. Once a failure has set bit 4 the
        // flags are 5, 6 or 7, so success can never follow a failure.
        if ((loadFlags ^ 0x3) == 0) {
            // Setting bit 4 makes the flags 7, so later progress or page-finished callbacks do not
            // repeat onSuccess.
            loadFlags |= 4;
            timeoutTimer.cancel();
            loadListener.onSuccess();
        }
    }

    @Override
    public final void onPageFinished() {
        loadFlags |= 1;
        notifyIfLoaded();
    }

    @Override
    public final void onLoadFailed(String message) {
        // The timer is cancelled even when a result was already reported. Only the first result
        // passes the bit 4 check and reaches the listener.
        timeoutTimer.cancel();
        Exception e = new RuntimeException(message);
        if ((loadFlags & 0x4) == 0) {
            loadFlags = loadFlags | 0x4;
            loadListener.onFailure(e);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
        // A JavaScript error logged to the console is treated as a failed ad load.
        if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
            onLoadFailed("Received invalid ad: " + consoleMessage.message());
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Progress below 100 adds nothing. Only reaching 100 sets bit 2.
        int mask = 0;
        if (newProgress >= 100) {
            mask = 2;
        }

        loadFlags |= mask;

        super.onProgressChanged(webView, newProgress);
        notifyIfLoaded();
    }

    /**
     * Runs on the timer thread, records the time it was created, and posts the timeout failure to
     * the main thread with the elapsed milliseconds in the message. If a result was already
     * reported, bit 4 suppresses the call.
     */
    static final class LoadTimeoutTask extends TimerTask {

        private long startTime = System.currentTimeMillis();
        private AdWebChromeClient owner;
        LoadTimeoutTask(AdWebChromeClient owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            Context context = owner.contextRef.get();
            new MainThreadTask(context) {
                @Override
                public void doWork() {

                    owner.onLoadFailed("Ad content loading timeout: " +
                            (System.currentTimeMillis() - startTime));
                }
            }.runOnMainThread();
        }
    }
}
