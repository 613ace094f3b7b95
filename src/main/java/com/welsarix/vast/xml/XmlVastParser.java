/*
 * Parses VAST XML into a VastXmlAd and follows wrapper ads over HTTP until an inline ad is
 * reached. parse reads the first Ad element of a VAST root with the extractor that VastXmlHelper
 * picks for it, and returns NULL_XML_AD on any failure. resolveWrappers repeatedly fetches a
 * wrapper's ad tag URL, parses the reply through parse and merges it into the current content. One
 * DocumentBuilder is reused for every call.
 */
package com.welsarix.vast.xml;

import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;
import com.welsarix.utils.network.StreamReadException;
import com.welsarix.vast.VastException;
import com.welsarix.vast.model.VastAdProvider;
import com.welsarix.vast.response.xml.ad.VastWrapperAd;
import com.welsarix.vast.response.xml.ad.VastXmlAd;
import com.welsarix.vast.response.xml.extractor.AdExtractor;
import com.welsarix.vast.response.xml.extractor.VastXmlHelper;
import com.welsarix.vast.response.xml.filter.NodeFilter;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public final class XmlVastParser {

    private DocumentBuilder documentBuilder;

    public XmlVastParser() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // markup comes from the network, so external entities are not resolved
        setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
        setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setExpandEntityReferences(false);
        this.documentBuilder = factory.newDocumentBuilder();
    }

    /**
     * Implementations that reject a feature throw ParserConfigurationException. It is swallowed so
     * construction still succeeds with the other settings.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser implementation
        }
    }

    /**
     * An HTTP error response becomes NULL_XML_AD, so the merge step gets that ad's content instead
     * of an exception. A timeout or failed read aborts resolution with VastException.
     */
    private VastXmlAd fetchWrapper(String adTagUrl) throws VastException {
        try {
            String respContent = HttpRequestUtil.performHttpRequest(adTagUrl, 1000);
            return this.parse(respContent);
        } catch (HttpResponseException e) {
            return VastXmlAd.NULL_XML_AD;
        } catch (HttpTimeoutException | StreamReadException e) {
            throw new VastException(e);
        }
    }

    public final VastAdProvider resolveWrappers(final VastXmlAd ad) throws VastException {
        VastXmlAd current = ad;
        // The pre-decrement allows at most nine fetches: maxTry goes from 10 to 9 on the first
        // check, and the loop stops when it reaches 0. A chain that still ends in a wrapper after
        // that, or an input of NULL_XML_AD, yields NULL_AD_SOURCE.
        int maxTry = 10;
        VastXmlAd wrapped;
        while (current.content instanceof VastWrapperAd && --maxTry > 0) {
            wrapped = this.fetchWrapper(((VastWrapperAd) current.content).adTagUrl);
            current = new VastXmlAd(current.content.merge(wrapped.content));
        }
        return !(current.content instanceof VastWrapperAd) && ad != VastXmlAd.NULL_XML_AD ? current : VastAdProvider.NULL_AD_SOURCE;
    }

    public final VastXmlAd parse(final String xmlContent) {
        try {
            Document document = this.documentBuilder.parse(new ByteArrayInputStream(xmlContent.getBytes()));
            document.getDocumentElement().normalize();
            // The root is the document's first element child, and only the first Ad under it is
            // used. A root that is not VAST, or an Ad with no extractor, gives NULL_XML_AD.
            XmlNode rootNode = (new XmlNode(document)).findFirst(new NodeFilter[0]);

            VastXmlAd vastAd = VastXmlAd.NULL_XML_AD;


            if (VastXmlHelper.isVast(rootNode)) {
                XmlNode adNode = rootNode.findFirst("Ad");
                AdExtractor extractor = VastXmlHelper.findExtractor(adNode);

                if (extractor != null) {
                    vastAd = new VastXmlAd(extractor.extract(adNode));
                }
            }
            return vastAd;
        } catch (Exception ex) {
            return VastXmlAd.NULL_XML_AD;
        }
    }
}
