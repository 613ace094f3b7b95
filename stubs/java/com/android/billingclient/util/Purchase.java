// Stand-in for the carrier billing helper's purchase; only a test creates one.
package com.android.billingclient.util;

public class Purchase {
    private final String msisdn;
    private final String token;

    public Purchase(String msisdn, String token) {
        this.msisdn = msisdn;
        this.token = token;
    }

    public String getMSISDN() {
        return msisdn;
    }

    public String getToken() {
        return token;
    }
}
