/*
 * Holds a numeric status code and a message: empty() gives code 0, and the Throwable constructor
 * gives code 1 with the throwable's message.
 */
package com.welsarix.vast.cache;

public final class CacheStatus {
    final int code;
    final String message;

    static CacheStatus empty() {
        return new CacheStatus(0, "");
    }

    CacheStatus(Throwable t) {
        this(1, t.getMessage());
    }

    CacheStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
