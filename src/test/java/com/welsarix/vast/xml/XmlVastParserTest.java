package com.welsarix.vast.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.welsarix.vast.model.VastAdProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class XmlVastParserTest {

    private final LocalServer server = LocalServer.start();

    @Test
    public void wrappersAreFollowedNineLevelsDeepAtMost() throws Exception {
        XmlVastParser parser = new XmlVastParser();

        VastAdProvider nine = parser.resolveWrappers(parser.parse(server.ads.vast("video-deep", 1, 9)));
        // the in-line ad, with the impressions of every wrapper it went through
        assertEquals(10, nine.getInLine().impressionUrls.size());
        assertEquals(2, nine.getInLine().creatives.size());

        VastAdProvider ten = parser.resolveWrappers(parser.parse(server.ads.vast("video-deep", 2, 10)));
        assertSame(VastAdProvider.NULL_AD_SOURCE, ten);
    }
}
