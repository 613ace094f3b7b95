/*
 * Read-only holder for an IP string and a hash string.
 */
package com.welsarix.responces;

public class AnalyticsInfo {

    private String ip;
    private String hash;

    public String getHash() {
        return hash;
    }

    public String getIp() {
        return ip;
    }
}
