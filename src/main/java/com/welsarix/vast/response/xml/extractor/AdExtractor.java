/*
 * Strategy turning one Ad node into an InLineAd; VastXmlHelper picks which one applies.
 */
package com.welsarix.vast.response.xml.extractor;

import com.welsarix.vast.model.InLineAd;
import com.welsarix.vast.xml.XmlNode;

/** Reads the content of a VAST Ad element. */
public interface AdExtractor {

    InLineAd extract(XmlNode adNode);
}
