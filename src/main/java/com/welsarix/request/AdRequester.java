/*
 * Defines fetching one ad response for a container with targeting data; failures surface as
 * missing-parameter, HTTP response, timeout or I/O exceptions.
 */
package com.welsarix.request;

import android.content.Context;

import com.welsarix.info.MissingParamException;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.responces.AdResponse;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;

import java.io.IOException;

public interface AdRequester {

    AdResponse fetchAd(Context context, String adContainerId, TargetingData targetingData)
            throws MissingParamException, HttpResponseException, HttpTimeoutException, IOException;
}
