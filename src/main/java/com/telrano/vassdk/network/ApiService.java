package com.telrano.vassdk.network;

import com.telrano.vassdk.network.request.LogRequest;
import com.telrano.vassdk.config.ConfigResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Both endpoints send the same fixed SDK-Version value. Paths are resolved against baseUrl,
     * which Retrofit requires to end with "/".
     */
    @Headers({"SDK-Version: 18"})
    @GET("pg/c/rest/sdk/config")
    Call<ConfigResponse> fetchConfig(@Header("requestId") String requestId);

    @Headers({"SDK-Version: 18"})
    @POST("pg/c/rest/sdk/log")
    Call<Object> sendLog(@Header("requestId") String requestId, @Body LogRequest info);
}
