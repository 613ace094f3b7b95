/*
 * Checks XmlVastParser's wrapper resolution and how missing parts of VAST, JSON and creative data
 * read. One test parses VAST chains from the local server and resolves their wrappers. The other
 * builds a bare DOM, a JSON answer without ad markup and a creative without a companion, and
 * checks that each yields an empty or shared null value rather than failing.
 */
package com.welsarix.vast.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.MediaFile;
import com.welsarix.vast.model.VastAd;
import com.welsarix.vast.model.VastAdProvider;
import com.welsarix.vast.response.JsonResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class XmlVastParserTest {

    /**
     * Each test instance starts its own local server handle, whose ad routes serve the VAST
     * documents parsed below.
     */
    private final LocalServer server = LocalServer.start();

    @Test
    public void wrappersAreFollowedNineLevelsDeepAtMost() throws Exception {
        XmlVastParser parser = new XmlVastParser();

        VastAdProvider nine = parser.resolveWrappers(parser.parse(server.ads.vast("video-deep", 1, 9)));
        // the in-line ad, with the impressions of every wrapper it went through
        assertEquals(10, nine.getInLine().impressionUrls.size());
        // Only the in-line ad's creatives are kept; wrappers add impressions, not creatives.
        assertEquals(2, nine.getInLine().creatives.size());

        // A chain one level past the limit does not throw: resolveWrappers gives back the shared
        // NULL_AD_SOURCE instance, so assertSame checks identity rather than content.
        VastAdProvider ten = parser.resolveWrappers(parser.parse(server.ads.vast("video-deep", 2, 10)));
        assertSame(VastAdProvider.NULL_AD_SOURCE, ten);
    }

    @Test
    public void missingPartsReadAsNothing() throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream("<MediaFiles/>".getBytes(StandardCharsets.UTF_8)));
        // Neither the MediaFile element nor its type attribute exists, yet the chained lookups do
        // not throw and the attribute reads as the empty string.
        assertEquals("", new XmlNode(document).findFirst("MediaFiles").findFirst("MediaFile").getAttribute("type"));

        // an answer with skip and tracking data but no ad markup
        String answer = "{\"p_c\":{\"skip\":5},\"events\":{\"skip\":\"" + server.url() + "ad/track?e=skip\"}}";
        // Skip and tracking data alone are not enough: without ad markup the JSON parser answers
        // with the shared NULL_AD instance.
        assertSame(VastAd.NULL_AD, new JsonResponseParser(new XmlVastParser()).parse(answer));

        Creative.Builder creative = new Creative.Builder();
        creative.mediaFile = MediaFile.UNSUPPORTED;
        // A creative whose media file is UNSUPPORTED and that has no companion still builds, and
        // its text form reports companion=false.
        assertTrue(creative.build().toString().contains("companion=false"));
    }
}
