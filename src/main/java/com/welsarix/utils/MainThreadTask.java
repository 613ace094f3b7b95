/*
 * Runs a subclass's doWork on the main thread: directly when the caller is already there,
 * otherwise by posting it to the main looper of a weakly held Context.
 */
package com.welsarix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welsarix.adcontainer.context.AbstractConsumer;
import com.welsarix.adcontainer.context.WeakHolder;

public abstract class MainThreadTask {

    private WeakHolder<Context> contextHolder;

    public MainThreadTask(Context context) {
        this.contextHolder = new WeakHolder<>(context);
    }

    public final void runOnMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        // From any other thread, doWork runs later and asynchronously, and only if the holder
        // supplies a Context; the caller returns before the work happens.
        if (myLooper != mainLooper) {
            this.contextHolder.consumeIfAlive(new AbstractConsumer<Context>() {
                @Override
                public final void accept(Context context) {
                    new Handler(context.getMainLooper())
                            .post(new Runnable() {
                                @Override
                                public final void run() {
                                    doWork();
                                }
                            });
                }
            });
            return;
        }

        // On the main thread, doWork finishes before runOnMainThread returns.
        doWork();
    }

    protected abstract void doWork();

}
