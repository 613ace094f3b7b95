package com.telrano.vassdk.network;

import java.net.CookieManager;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

abstract class BaseApiClient {

    /**
     * Each pin is the Base64 SHA-256 of a leaf certificate's encoded public key. CertificatePinner
     * and PinnedHostnameVerifier both read these fields, so one edit updates both checks.
     */
    String primaryHost = "staging.service.example";
    String primaryPin = "X79JnT0R6+pYQf0IKVvALRR2stGooMgEzQAg47QP+fs=";

    String demoHost = "sandbox.service.example";
    String demoPin = "TA2RMnDZfAVE6QgqBSK+QhpC+KH4VbbI7AS1G/GhKpo=";

    String epgHost = "api.service.example";
    String epgPin = "X79JnT0R6+pYQf0IKVvALRR2stGooMgEzQAg47QP+fs=";

    protected String baseUrl;
    protected ApiService api;

    /**
     * Field initializers run before this body, so hosts and pins are set when buildHttpClient
     * reads them. Declaring them in a subclass would leave them null here.
     */
    BaseApiClient(String baseUrl) {
        this.baseUrl = baseUrl;

        OkHttpClient okHttpClient = null;
        try {
            okHttpClient = buildHttpClient();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        Retrofit retrofit = buildRetrofit(baseUrl, okHttpClient);
        api = retrofit.create(ApiService.class);
    }

    private OkHttpClient buildHttpClient() throws NoSuchAlgorithmException, KeyManagementException {
        // CertificatePinner expects the "sha256/" prefix before the Base64 hash.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(primaryHost, "sha256/" + primaryPin)
                .add(demoHost, "sha256/" + demoPin)
                .add(epgHost, "sha256/" + epgPin)
                .build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Cookies live only in memory for this client and are lost when the process ends.
        CookieManager cookieManager = new CookieManager();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.interceptors().add(httpLoggingInterceptor);
        CookieJar cookieJar = new JavaNetCookieJar(cookieManager);
        builder.cookieJar(cookieJar)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Both the hostname verifier and the certificate pinner must pass before a connection is
        // used.
        builder.hostnameVerifier(new PinnedHostnameVerifier(this));

        return builder.certificatePinner(certificatePinner).build();
    }

    private Retrofit buildRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
