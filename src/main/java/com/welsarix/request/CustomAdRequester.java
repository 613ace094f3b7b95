/*
 * Adapts a request2 client to AdRequester by parsing the client's reply into an AdResponse with
 * Gson.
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

public final class CustomAdRequester implements AdRequester {
    /**
     * This field is public and mutable, so the client can be swapped after construction.
     */
    public com.welsarix.request2.AdRequester client;

    public CustomAdRequester(com.welsarix.request2.AdRequester client) {
        this.client = client;
    }

    /**
     * Blocks current thread
     */
    @Override
    public final AdResponse fetchAd(Context context, String adContainerId, TargetingData targetingData)
            throws MissingParamException, HttpResponseException, HttpTimeoutException, IOException {
        // Each call builds a fresh Gson; malformed JSON throws a Gson runtime exception rather
        // than one of the declared exceptions.
        return new GsonBuilder().create()
                .fromJson(client.requestAd(context, adContainerId, targetingData), AdResponse.class);

    }
}
