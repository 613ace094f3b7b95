package com.welsarix.info.e.geo;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONObject;

/** Returns the public IP address from the first of several public JSON APIs that answers. */
public final class IpInfoProvider extends JsonUrlSource {

    @Override
    protected final Collection getUrls() {
        // Tried in this order. Each endpoint must put the address under "ip", the only key
        // extractIp reads.
        return Arrays.asList("https://ipinfo.io/json", "https://ifconfig.co/json",
                "https://api.ipify.org/?format=json", "https://ipapi.co/json");
    }

    @Override protected final String extractIp(final JSONObject json) {
        return getJsonString("ip", json);
    }
}
