/*
 * Source of key-value pairs that are appended to the ad request url.
 */
package com.welsarix.info;

import java.util.Map;

/** Contributes query parameters to an ad request. */
public interface UrlParamProvider {

    Map<String, String> getUrlParamPairs();
}
