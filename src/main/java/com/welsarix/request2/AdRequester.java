/*
 * Blocking contract: return the raw response text, or throw for a missing parameter, an HTTP
 * error, a timeout or an I/O failure, so callers must stay off the main thread.
 */
package com.welsarix.request2;

import android.content.Context;

import com.welsarix.info.MissingParamException;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;

import java.io.IOException;

/**
 * Asks the ad server for one ad of a container and returns the raw JSON answer. Blocks the
 * calling thread.
 */
public interface AdRequester {

    String requestAd(Context context, String containerId, TargetingData targetingData)
            throws MissingParamException, HttpResponseException, HttpTimeoutException, IOException;
}
