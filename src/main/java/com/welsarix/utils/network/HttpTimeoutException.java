/*
 * Checked error for socket timeouts and for I/O failures while opening a connection.
 */
package com.welsarix.utils.network;

public final class HttpTimeoutException extends Exception {

    public HttpTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpTimeoutException(Throwable cause) {
        super(cause);
    }

}
