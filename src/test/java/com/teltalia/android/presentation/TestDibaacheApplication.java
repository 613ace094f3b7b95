/*
 * Application that Robolectric runs in place of DibaacheApplication. Through
 * TestLifecycleApplication it gets beforeTest and afterTest around every test. Setup resets the
 * local server and switches ButterKnife's debouncing flag back on. Teardown first waits for the
 * HTTP calls in flight, then unregisters every subscriber left on both buses. Private fields of
 * libraries and of DibaacheNetService are reached by reflection, and a missing field or a refused
 * access becomes an AssertionError, so the test fails plainly.
 */
package com.teltalia.android.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.teltalia.android.utils.BusProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;

import data.DibaacheNetService;
import localserver.LocalServer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app as tests run it: Fresco's native loader has no libraries on the JVM, so it is put in
 * its test mode first. Each test starts from the server's seed data, with click debouncing on, and
 * ends once the app's requests have been answered, so that no answer lands in the next test, and
 * with the buses emptied of what the test left registered (screens it never destroyed).
 */
public class TestDibaacheApplication extends DibaacheApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
        LocalServer.start().app.reset();
        // ButterKnife takes clicks again only once a posted task ran; a test may end before it.
        set(field(butterknife.internal.DebouncingOnClickListener.class, "enabled"), null, true);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Pending answers are drained while subscribers are still registered, so each one is
        // delivered within the test that asked for it before the buses are emptied.
        drain();
        for (EventBus bus : new EventBus[]{BusProvider.getBus(), BusProvider.getSyncUIBus()}) {
            // typesBySubscriber is EventBus's private map keyed by registered subscriber. Its keys
            // are copied into a list first, because unregister removes entries from that same map.
            Map<?, ?> subscribers = (Map<?, ?>) get(field(EventBus.class, "typesBySubscriber"), bus);
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                bus.unregister(subscriber);
            }
        }
    }

    /** Waits until the app's requests have been answered, five seconds at most. */
    public static void drain() {
        // The service's static api field is null until its API has been built, and then there is
        // nothing to drain.
        Object api = get(field(DibaacheNetService.class, "api"), null);
        if (api == null) {
            return;
        }
        // api is a Retrofit proxy. Its handler's this$0 field holds the Retrofit that made it, and
        // that Retrofit's call factory is cast to the OkHttpClient whose dispatcher counts the
        // running calls.
        Object handler = Proxy.getInvocationHandler(api);
        OkHttpClient client = (OkHttpClient) ((Retrofit) get(field(handler.getClass(), "this$0"), handler)).callFactory();
        // The main looper is idled while calls run, so callbacks they post there can proceed.
        // After five seconds whatever is left is cancelled, and a last idle runs what the
        // cancelled calls posted.
        long deadline = System.currentTimeMillis() + 5000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        client.dispatcher().cancelAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setAccessible lets private fields be read and written. An unknown name fails the test with
     * an AssertionError.
     */
    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Field field, Object owner, Object value) {
        try {
            field.set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
