/*
 * Base for lookups that fetch a JSON object from a list of URLs. Subclasses supply the URLs and
 * the IP extraction; this class handles the network check, the fallback across URLs and lenient
 * key reading. context is set by getIp, or by a subclass, before fetchJson runs.
 */
package com.welsarix.info.e.geo;

import android.content.Context;

import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.utils.network.NetworkUtils;

import java.util.Collection;

import org.json.JSONObject;

abstract class JsonUrlSource {
    protected Context context;

    protected abstract Collection<String> getUrls();

    public String getIp(Context context) {
        this.context = context;
        if (!NetworkUtils.isNetworkConnected(context)) { return ""; }

        return extractIp(fetchJson());
    }

    protected abstract String extractIp(JSONObject json);

    /** Returns the first successful response of {@link #getUrls()}, or the null JSON object. */
    final JSONObject fetchJson() {
        for (String url : getUrls()) {
            try {
                final JSONObject json = HttpRequestUtil.performRequestJson(url);
                if (json != HttpRequestUtil.NULL_JSON_OBJECT) { return json; }
            } catch (Exception ignored) {
                // try the next URL
            }
        }

        return HttpRequestUtil.NULL_JSON_OBJECT;
    }

    /**
     * Any lookup failure, such as a missing key, becomes an empty string.
     */
    static String getJsonString(String key, JSONObject json) {
        try {
            return json.getString(key);
        } catch (Exception ignored) {
            return "";
        }
    }
}
