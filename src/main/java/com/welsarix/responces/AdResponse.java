/*
 * Read-only model of an ad response: markup, error code and text, click URL, analytics, custom
 * assets and wrapper maps; nothing in this class assigns the fields.
 */
package com.welsarix.responces;

import java.util.List;
import java.util.Map;

public class AdResponse {

    private String adm;
    private int error_code;
    private String error_desc;
    private String clickUrl;
    private AnalyticsInfo analytics;
    private CustomResponseAsset assets;
    private List<Map> wrappers;

    public String getAdm() {
        return adm;
    }

    public AnalyticsInfo getAnalytics() {
        return analytics;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public CustomResponseAsset getCustomResponseAssets() {
        return assets;
    }

    public int getErrorCode() {
        return error_code;
    }

    public String getErrorDesc() {
        return error_desc;
    }

    public List<Map> getWrappers() {
        return wrappers;
    }

    @Override
    public String toString(){
        // With null wrappers this prints "null - null object" on the last line; a two-element list
        // prints its contents followed by " - 2".
        return adm + "\n" + error_code + ": " + error_desc + "\n" + wrappers + " - " +
                ((wrappers != null) ? wrappers.size() : "null object");
    }
}
