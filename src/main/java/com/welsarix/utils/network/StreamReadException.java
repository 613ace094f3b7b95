/*
 * IOException subtype for failed body reads; only this package can create it.
 */
package com.welsarix.utils.network;

import java.io.IOException;

public final class StreamReadException extends IOException {

    StreamReadException(Throwable ex) {
        super(ex);
    }
}
