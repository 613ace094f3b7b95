/*
 * Parses a VAST document from the local server and checks two things. UnsupportedMediaFilter keeps
 * only the media types a player can show, in document order. SupportedMediaCheck turns an ad left
 * with only a companion image into a NoMediaAdWrapper.
 */
package com.welsarix.vast.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.MediaType;
import com.welsarix.vast.model.SimpleVastAd;
import com.welsarix.vast.model.VastAd;
import com.welsarix.vast.xml.XmlVastParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UnsupportedMediaFilterTest {

    private final LocalServer server = LocalServer.start();

    @Test
    public void mediaNoPlayerCanShowIsDropped() throws Exception {
        // the server's ad offers the video as webm and as mp4, and a png companion
        String vast = server.ads.vast("video-formats", 1, 0);
        VastAd ad = parse(vast);

        List<MediaType> kept = new ArrayList<>();
        for (Creative creative : new UnsupportedMediaFilter().process(ad).getCreatives()) {
            kept.add(creative.mediaFile.type);
        }
        // Only the webm file is dropped; the mp4 and the png keep their order.
        assertEquals(Arrays.asList(MediaType.MPEG_4, MediaType.PNG), kept);

        // The regex removes every mp4 MediaFile element up to its nearest closing tag, leaving the
        // webm and the companion. The filter then drops the webm, leaving nothing to play.
        VastAd webmOnly = parse(vast.replaceAll("<MediaFile [^>]*type=\"video/mp4\".*?</MediaFile>", ""));
        // a companion alone is nothing to play
        assertTrue(new SupportedMediaCheck().process(new UnsupportedMediaFilter().process(webmOnly)) instanceof NoMediaAdWrapper);
    }

    private static VastAd parse(String vast) throws Exception {
        XmlVastParser parser = new XmlVastParser();
        // Only the in-line part of the parsed document is wrapped as a VastAd for the filters.
        return new SimpleVastAd(parser.parse(vast).getInLine(), null, null, "1");
    }
}
