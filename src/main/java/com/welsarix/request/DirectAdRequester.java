/*
 * Wraps a caller-supplied request2 client and parses its reply into an AdResponse with Gson; the
 * client is fixed at construction and kept private.
 */
package com.welsarix.request;

import android.content.Context;

import com.welsarix.info.MissingParamException;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.responces.AdResponse;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public final class DirectAdRequester implements AdRequester {
    private com.welsarix.request2.AdRequester client;

    public DirectAdRequester(com.welsarix.request2.AdRequester client) {
        this.client = client;
    }

    /**
     * Blocks current thread
     */
    @Override
    public final AdResponse fetchAd(Context context, String adContainerId, TargetingData targetingData)
            throws MissingParamException, HttpResponseException, HttpTimeoutException, IOException {
        // A new Gson is built for every call, and parse errors surface as Gson runtime exceptions
        // rather than the declared ones.
        return new GsonBuilder().create()
                .fromJson(client.requestAd(context, adContainerId, targetingData), AdResponse.class);
    }
}
