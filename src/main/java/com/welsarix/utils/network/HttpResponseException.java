/*
 * Checked error for bad URLs, 4xx status codes and failed status reads; only the message
 * constructor is public.
 */
package com.welsarix.utils.network;

public final class HttpResponseException extends Exception {
    public HttpResponseException(String message) {
        super(message);
    }

    HttpResponseException(String message, Throwable cause) {
        super(message,cause);
    }

    HttpResponseException(Throwable throwable) {
        super(throwable);
    }
}
