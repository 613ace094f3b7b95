/*
 * A ResultReceiver that hands the result it receives to the callback it was built with, on the
 * given handler's thread when there is one, and then drops its reference to that callback.
 */
package com.welsarix.vast.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ServiceCallbackKeeper extends ResultReceiver {

    private ResultCallback callback;

    public ServiceCallbackKeeper(Handler handler, ResultCallback callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        callback.onResult(resultCode, resultData);
        callback = null;
    }

    public interface ResultCallback {
        void onResult(int code, Bundle resultData);
    }
}
