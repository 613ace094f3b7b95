/*
 * Builds the ad request url from a string resource plus query parameters and runs a blocking
 * request with a 3000 ms timeout, returning the response body. Parameters go in a fixed order: id
 * and gdpr first, then the targeting pairs, then the geo fields.
 */
package com.welsarix.request2;

import android.content.Context;
import android.net.Uri;

import com.welsarix.adcontainer.R;
import com.welsarix.config.SdkConfig;
import com.welsarix.info.MissingParamException;
import com.welsarix.info.e.geo.GeoInfoCache;
import com.welsarix.info.e.geo.GeoResult;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.utils.StringUtils;
import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;

import java.io.IOException;
import java.util.Map;

/**
 * GET ad_request_url?id=container with the consent flag, the targeting pairs and the cached geo
 * info as query parameters.
 */
final class ServerAdRequester implements AdRequester {

    @Override
    public String requestAd(Context context, String containerId, TargetingData targetingData)
            throws MissingParamException, HttpResponseException, HttpTimeoutException, IOException {
        // A missing id fails here, before any url is built or any network call is made.
        if (StringUtils.isEmpty(containerId)) {
            throw new MissingParamException("containerId");
        }
        Uri.Builder url = Uri.parse(context.getString(R.string.welsarix_ad_request_url)).buildUpon()
                .appendQueryParameter("id", containerId)
                .appendQueryParameter("gdpr", SdkConfig.getGdprConsentFlag() ? "1" : "0");
        // appendQueryParameter adds rather than replaces, so a targeting key named id or gdpr
        // would appear twice.
        for (Map.Entry<String, String> pair : targetingData.getUrlParamPairs().entrySet()) {
            url.appendQueryParameter(pair.getKey(), pair.getValue());
        }
        GeoResult geo = (GeoResult) new GeoInfoCache(context).get();
        // An empty country skips the whole geo block, so city and ip are left out together with
        // it.
        if (!geo.country.isEmpty()) {
            url.appendQueryParameter("country", geo.country)
                    .appendQueryParameter("city", geo.city)
                    .appendQueryParameter("ip", geo.ip);
        }
        return HttpRequestUtil.performRequestWithDefaultUa(context, url.build().toString(), 3000);
    }
}
