package com.welsarix.info.e.geo;

import com.welsarix.adcontainer.R;

import java.util.Arrays;
import java.util.Collection;

import org.json.JSONObject;

/** Returns the public IP address from the first of several public JSON APIs that answers. */
public final class IpInfoProvider extends JsonUrlSource {

    @Override
    protected final Collection getUrls() {
        // Tried in this order. Each endpoint must put the address under "ip", the only key
        // extractIp reads.
        return Arrays.asList(context.getResources().getStringArray(R.array.welsarix_public_ip_urls));
    }

    @Override protected final String extractIp(final JSONObject json) {
        return getJsonString("ip", json);
    }
}
