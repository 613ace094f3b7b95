/*
 * Wraps a value in a weak reference and forwards it to a consumer only while it has not been
 * collected.
 */
package com.welsarix.adcontainer.context;

import java.lang.ref.WeakReference;

/**
 * Holds a value weakly and hands it on only while it is still alive.
 */
public final class WeakHolder<T> {

    private final WeakReference<T> reference;

    public WeakHolder(T value) {
        reference = new WeakReference<>(value);
    }

    public void consumeIfAlive(AbstractConsumer<T> consumer) {
        // Reading once into a local keeps the value strongly reachable while the consumer runs.
        T value = reference.get();
        if (value != null) {
            consumer.accept(value);
        }
    }
}
