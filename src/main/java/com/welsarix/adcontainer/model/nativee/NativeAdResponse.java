/*
 * Holds the parsed native response; field names match the JSON keys, and the getters hand back the
 * parsed lists and objects directly, so a missing key reads as null.
 */
package com.welsarix.adcontainer.model.nativee;

import java.util.List;

/**
 * A native ad, as the ad server sends it in adm (OpenRTB native response fields).
 */
public final class NativeAdResponse {

    private Link link;
    private List<String> imptrackers;
    private List<ResponseAsset> assets;

    public Link getLink() {
        return link;
    }

    public List<String> getImptrackers() {
        return imptrackers;
    }

    public List<ResponseAsset> getAssets() {
        return assets;
    }

    /**
     * Click destination with its fallback and its list of click tracker urls.
     */
    public static final class Link {
        private String url;
        private String fallback;
        private List<String> clicktrackers;

        public String getUrl() {
            return url;
        }

        public String getFallback() {
            return fallback;
        }

        public List<String> getClicktrackers() {
            return clicktrackers;
        }
    }
}
