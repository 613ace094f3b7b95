/*
 * Serves as the default requester: create() takes a request2 client from RequesterHolder.factory,
 * and fetchAd parses that client's reply into an AdResponse with Gson.
 */
package com.welsarix.request;

import android.content.Context;

import com.welsarix.info.MissingParamException;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.request2.RequesterHolder;
import com.welsarix.responces.AdResponse;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;
import com.google.gson.GsonBuilder;

import java.io.IOException;

/**
 * Default {@link AdRequester} implementation
 */

public final class DefaultAdRequester implements AdRequester {

    private com.welsarix.request2.AdRequester client;

    public static DefaultAdRequester create() {
        // Each call asks the shared factory for a client, so whatever factory is set at that
        // moment applies to the new requester.
        return new DefaultAdRequester(RequesterHolder.factory.create());
    }

    private DefaultAdRequester(com.welsarix.request2.AdRequester client) {
        this.client = client;
    }

    /**
     * Blocks current thread
     */
    @Override
    public final AdResponse fetchAd(Context context, String adContainerId, TargetingData targetingData)
            throws MissingParamException, HttpResponseException, HttpTimeoutException, IOException {
        // Unparseable JSON surfaces as a Gson runtime exception, not as one of the declared
        // checked exceptions.
        return new GsonBuilder().create()
                .fromJson(client.requestAd(context, adContainerId, targetingData), AdResponse.class);
    }
}
