/*
 * Parses VAST Ad nodes into InLineAd models. findExtractor chooses the in-line or wrapper reader
 * by which child is present, and both share read, which collects the impression and error urls and
 * walks each Creative's linear media files and companions through creative. The wrapper reader
 * adds the tag url on top of the same builder lists.
 */
package com.welsarix.vast.response.xml.extractor;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.CreativeGroup;
import com.welsarix.vast.model.InLineAd;
import com.welsarix.vast.model.MediaFile;
import com.welsarix.vast.model.MediaType;
import com.welsarix.vast.model.TrackingEvent;
import com.welsarix.vast.model.TrackingEvents;
import com.welsarix.vast.response.xml.ad.VastWrapperAd;
import com.welsarix.vast.xml.XmlNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads VAST 2/3 markup. Each Creative element becomes a group holding one creative per media
 * file and one per companion; media a player cannot show is marked MediaFile.UNSUPPORTED.
 */
public final class VastXmlHelper {

    /**
     * Types accepted for linear media; any other type in a MediaFile becomes UNSUPPORTED.
     */
    private static final List<MediaType> PLAYABLE = Arrays.asList(MediaType.MPEG_4, MediaType._3GPP, MediaType.APP_JS);
    /**
     * Companion image types, used in place of PLAYABLE for companions.
     */
    private static final List<MediaType> IMAGES = Arrays.asList(MediaType.JPEG, MediaType.PNG, MediaType.GIF);

    private static final AdExtractor IN_LINE = new AdExtractor() {
        @Override
        public InLineAd extract(XmlNode adNode) {
            // Reads from the InLine child, not from the Ad node itself.
            return read(adNode.findFirst("InLine")).build();
        }
    };

    private static final AdExtractor WRAPPER = new AdExtractor() {
        @Override
        public InLineAd extract(XmlNode adNode) {
            XmlNode wrapper = adNode.findFirst("Wrapper");
            InLineAd.Builder ad = read(wrapper);
            // The wrapper result reuses the builder's lists and adds the VASTAdTagURI text.
            return new VastWrapperAd(ad.impressionUrls, ad.errorUrls, ad.creatives,
                    wrapper.findFirst("VASTAdTagURI").getText());
        }
    };

    public static boolean isVast(XmlNode root) {
        return "VAST".equals(root.getName());
    }

    /** The extractor for an in-line or wrapper Ad element, or null for anything else. */
    public static AdExtractor findExtractor(XmlNode adNode) {
        // InLine wins when an Ad node has both children; a node with neither gives null, which the
        // caller has to check.
        if (adNode.findAll("InLine").size() > 0) {
            return IN_LINE;
        }
        return adNode.findAll("Wrapper").size() > 0 ? WRAPPER : null;
    }

    private static InLineAd.Builder read(XmlNode body) {
        InLineAd.Builder ad = new InLineAd.Builder();
        for (XmlNode impression : body.findAll("Impression")) {
            ad.impressionUrls.add(impression.getText());
        }
        for (XmlNode error : body.findAll("Error")) {
            ad.errorUrls.add(error.getText());
        }
        for (XmlNode creative : body.findFirst("Creatives").findAll("Creative")) {
            List<Creative> creatives = new ArrayList<>();
            XmlNode linear = creative.findFirst("Linear");
            // Every media file shares the Linear element's single ClickThrough url.
            for (XmlNode media : linear.findFirst("MediaFiles").findAll("MediaFile")) {
                creatives.add(creative(linear, media, media.getAttribute("type"), false,
                        linear.findFirst("VideoClicks").findFirst("ClickThrough")));
            }
            for (XmlNode companion : creative.findFirst("CompanionAds").findAll("Companion")) {
                XmlNode image = companion.findFirst("StaticResource");
                // Empty StaticResource text passes an empty type, which creative maps to
                // UNSUPPORTED without calling MediaType.parse.
                creatives.add(creative(companion, image, image.getText().isEmpty() ? "" : image.getAttribute("creativeType"),
                        true, companion.findFirst("CompanionClickThrough")));
            }
            // A Creative with neither linear media nor companions adds no group, so empty groups
            // never appear.
            if (!creatives.isEmpty()) {
                ad.creatives.add(new CreativeGroup(creatives));
            }
        }
        return ad;
    }

    private static Creative creative(XmlNode owner, XmlNode media, String mimeType, boolean companion, XmlNode click) {
        MediaType type = mimeType.isEmpty() ? MediaType.UNSUPPORTED : MediaType.parse(mimeType);
        Creative.Builder creative = new Creative.Builder();
        creative.companion = companion;
        // Example: a JPEG type on a linear MediaFile is not in PLAYABLE and becomes UNSUPPORTED,
        // while the same type on a companion is kept.
        creative.mediaFile = (companion ? IMAGES : PLAYABLE).contains(type)
                ? new MediaFile(type, media.getText(), "", number(media, "bitrate"), number(media, "width"), number(media, "height"))
                : MediaFile.UNSUPPORTED;
        creative.clickUrl = click.getText();
        // owner is the Linear or Companion element, so the parameters and tracking come from it,
        // not from the media node.
        creative.adParameters = owner.findFirst("AdParameters").getText();
        creative.trackingEvents = new ArrayList<>();
        for (XmlNode tracking : owner.findFirst("TrackingEvents").findAll("Tracking")) {
            creative.trackingEvents.add(new TrackingEvent(tracking.getText(),
                    TrackingEvents.normalizeEvent(tracking.getAttribute("event"))));
        }
        return creative.build();
    }

    /**
     * Non-numeric text such as auto gives 0, and so does null, since parseInt rejects it with
     * NumberFormatException.
     */
    private static int number(XmlNode node, String attribute) {
        try {
            return Integer.parseInt(node.getAttribute(attribute));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
