/*
 * Shared helpers for the SDK's Robolectric tests. A test usually starts a load with an Events as
 * the listener, then calls await with a condition on Events.seen or on the server's tracked hits.
 * While it waits, await lets the SDK's background threads and the main-looper posts both run. The
 * other helpers set up a wifi network, find views in a shown ad, count lifecycle callbacks before
 * and after an ad activity is destroyed, and read the markup of a cached web archive.
 */
package com.welsarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welsarix.adcontainer.listener.NativeOnLoadListener;
import com.welsarix.adcontainer.listener.OnCacheListener;
import com.welsarix.adcontainer.listener.RewardedVideoListener;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the ad SDK's tests share. */
public final class SdkTesting {

    /**
     * Lets time pass on the main looper until the condition holds: the SDK works on threads of
     * its own, and some (Picasso's dispatcher) wait on the clock.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time, kept apart from the looper clock, so a
        // condition that never holds fails after about ten real seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Each round moves the paused main looper's clock on by 10 ms and runs whatever became
            // due, so delayed posts fire. The sleep after it gives the SDK's own threads real time
            // to finish and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Once the condition holds, anything already queued on the main looper is run, so
        // assertions made right after await see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Video ads want a fast connection. */
    public static void onWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Putting a connected TYPE_WIFI info in the shadow manager makes it the active network.
        // Setting null instead makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The first view of the given class in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and checks a view before its children, in child order, so the
        // outermost and earliest match wins. Subclasses of type also match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many activity lifecycle callbacks the application holds. */
    public static int lifecycleCallbacks(Application app) {
        // This reads the framework's private list by reflection. Tests compare the count before a
        // show and after its activity is destroyed.
        return ReflectionHelpers.<List<?>>getField(app, "mActivityLifecycleCallbacks").size();
    }

    /** The markup a web view shows from a cached web archive (a file:// url). */
    public static String archive(String fileUrl) throws IOException {
        return new String(Files.readAllBytes(Paths.get(fileUrl.substring("file://".length()))), StandardCharsets.UTF_8);
    }

    /** Records what the SDK tells its listeners, by name. */
    public static final class Events implements RewardedVideoListener, NativeOnLoadListener, OnCacheListener {
        /**
         * The list is copy-on-write because callbacks can come from SDK threads while the test
         * thread reads it inside await.
         */
        public final List<String> seen = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess() {
            seen.add("success");
        }

        @Override
        public void onFailure(Exception e) {
            // Keeping the message lets tests assert the exact reason, for example "failure: Got ad
            // caching problems".
            seen.add("failure: " + e.getMessage());
        }

        @Override
        public void onClosed() {
            seen.add("closed");
        }

        @Override
        public void onClicked() {
            seen.add("clicked");
        }

        @Override
        public void onCompleted() {
            seen.add("completed");
        }

        @Override
        public void noAdCache() {
            seen.add("noAdCache");
        }
    }
}
