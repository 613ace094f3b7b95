package com.telrano.vassdk.network;

import com.telrano.vassdk.network.request.LogRequest;
import com.telrano.vassdk.config.ConfigResponse;

import java.util.UUID;

import retrofit2.Call;

public class SdkApiClient extends BaseApiClient {
    private static volatile SdkApiClient instance;


    private SdkApiClient(String baseUrl) {
        super(baseUrl);
    }

    /**
     * baseUrl only takes effect on the first call. Later calls get the existing client even if
     * they pass a different URL.
     */
    public static SdkApiClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (SdkApiClient.class) {
                if (instance == null) {
                    instance = new SdkApiClient(baseUrl);
                }
            }
        }
        return instance;
    }


    private String generateRequestId(){
        return UUID.randomUUID().toString();
    }

    /**
     * Each call gets a fresh UUID requestId. A Call.clone() keeps the same header value.
     */
    public Call<ConfigResponse> fetchConfig() {
        return api.fetchConfig(generateRequestId());
    }

    public Call<Object> sendLog(LogRequest info) {

        return api.sendLog(generateRequestId(), info);
    }

}
