/*
 * Adapts an InLineAd to VastAdProvider by returning it unchanged; NULL_XML_AD holds an ad built
 * from an untouched builder.
 */
package com.welsarix.vast.response.xml.ad;

import com.welsarix.vast.model.InLineAd;
import com.welsarix.vast.model.VastAdProvider;

/** The content of a parsed VAST Ad element, in-line or wrapper. */
public final class VastXmlAd implements VastAdProvider {

    public static final VastXmlAd NULL_XML_AD = new VastXmlAd(new InLineAd.Builder().build());

    public final InLineAd content;

    public VastXmlAd(InLineAd content) {
        this.content = content;
    }

    @Override
    public InLineAd getInLine() {
        return content;
    }
}
