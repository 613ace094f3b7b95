/*
 * Callback taking one value; WeakHolder passes its still-live referent here.
 */
package com.welsarix.adcontainer.context;

public abstract class AbstractConsumer<T> {

    public abstract void accept(T value);
}
