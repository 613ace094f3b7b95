/*
 * Turns a JSON response into a VastAd. Gson reads the skip info, VAST markup and tracking events,
 * the markup is parsed as XML and its wrappers are resolved, and the resulting inline ad is
 * combined with the skip info, the events and the current time. Missing markup, or no resolvable
 * ad, gives VastAd.NULL_AD.
 */
package com.welsarix.vast.response;

import com.welsarix.utils.StringUtils;
import com.welsarix.vast.VastException;
import com.welsarix.vast.model.SimpleVastAd;
import com.welsarix.vast.model.VastAd;
import com.welsarix.vast.model.VastAdProvider;
import com.welsarix.vast.xml.XmlVastParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonResponseParser implements ResponseParser {
    private XmlVastParser xmlParser;

    public JsonResponseParser(XmlVastParser xmlParser) {
        this.xmlParser = xmlParser;
    }

    @Override
    public final VastAd parse(String response) throws VastException {


        // A blank or whitespace-only response means no ad. The response itself must be non-null
        // for trim to work.
        if (response.trim().isEmpty()) {
            return VastAd.NULL_AD;
        }
        Gson gson = new GsonBuilder().create();
        VastResponse vastResponse = gson.fromJson(response, VastResponse.class);
        new StringBuilder("parsed json: vastResponse=").append(vastResponse);

        String adMarkup = vastResponse.adMarkup;
        VastAdProvider adSource;
        // An absent or blank "adm" skips XML parsing. resolveWrappers can throw VastException on a
        // network timeout or read failure while it follows wrappers.
        if (adMarkup != null && !adMarkup.trim().isEmpty()) {
            adSource = xmlParser.resolveWrappers(xmlParser.parse(adMarkup));
        } else {
            adSource = VastAdProvider.NULL_AD_SOURCE;
        }

        if (adSource != VastAdProvider.NULL_AD_SOURCE) {
            return new SimpleVastAd(adSource.getInLine(), vastResponse.skipInfo, vastResponse.events, String.valueOf(StringUtils.getCurrentTime()));
        }
        return VastAd.NULL_AD;
    }
}
