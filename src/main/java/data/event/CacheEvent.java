/*
 * Holds one value of any type T, fixed at construction.
 */
package data.event;

public class CacheEvent<T> {
    private final T data;

    public CacheEvent(T data) {
        this.data = data;

    }

    public T getData() {
        return data;
    }
}
