/*
 * Flattens a parsed native ad response into what a native ad needs: the link URL and fallback, the
 * impression and click tracker lists, and the assets sorted by kind. The constructor is private,
 * so create is the only way to build one. getTitle then picks the text to show from the title
 * assets.
 */
package com.welsarix.adcontainer;

import com.welsarix.adcontainer.model.nativee.ImgAsset;
import com.welsarix.adcontainer.model.nativee.NativeAdResponse;
import com.welsarix.adcontainer.model.nativee.ResponseAsset;
import com.welsarix.adcontainer.model.nativee.TitleAsset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native ad content.
 */
public final class NativeAdContent {

    /**
     * Link target of the ad; fallback is taken from the same link object in create.
     */
    final String url;
    private final String fallback;
    List<String> impressionTrackers;
    List<String> clickTrackers;
    private List<TitleAsset> titleAssets;
    List<ImgAsset> imageAssets;
    Map<String, String> dataAssets;

    private NativeAdContent(final String url,
                            final String fallback,
                            final List<String> impressionTrackers,
                            final List<String> clickTrackers,
                            final List<TitleAsset> titleAssets,
                            final List<ImgAsset> imageAssets,
                            Map<String, String> dataAssets) {
        this.url = url;
        this.fallback = fallback;
        this.impressionTrackers = impressionTrackers;
        this.clickTrackers = clickTrackers;
        this.titleAssets = titleAssets;
        this.imageAssets = imageAssets;
        this.dataAssets = dataAssets;
    }

    /**
     * Creates native ad content from {@link NativeAdResponse}.
     *
     * @param nativeAdResponse object with native ad response.
     * @return {@link NativeAdContent}.
     */
    public static NativeAdContent create(final NativeAdResponse nativeAdResponse) {
        final String url = nativeAdResponse.getLink().getUrl();
        final String fallback = nativeAdResponse.getLink().getFallback();
        final List<String> impressionTrackers = nativeAdResponse.getImptrackers();
        final List<String> clickTrackers = nativeAdResponse.getLink().getClicktrackers();

        final List<TitleAsset> titleAssets = new ArrayList<>();
        final List<ImgAsset> imageAssets = new ArrayList<>();
        final Map<String, String> dataAssets = new HashMap<>();
        // Each asset goes into the first matching kind, checked in the order title, image, data;
        // an asset with none of the three is skipped.
        for (final ResponseAsset asset : nativeAdResponse.getAssets()) {
            if (asset.getTitleAsset() != null) {
                titleAssets.add(new TitleAsset(asset.getId(),
                        asset.getRequired(),
                        asset.getTitleAsset().getTitle()));
            } else if (asset.getImgAsset() != null) {
                imageAssets.add(new ImgAsset(asset.getId(),
                        asset.getRequired(),
                        asset.getImgAsset().getImgUrl()));
            } else if (asset.getDataAsset() != null) {
                // Data assets are keyed by label, so when a label repeats, the value of the last
                // asset with that label is kept.
                dataAssets.put(asset.getDataAsset().getLabel(), asset.getDataAsset().getValue());
            }
        }

        return new NativeAdContent(url, fallback, impressionTrackers, clickTrackers, titleAssets, imageAssets, dataAssets);
    }

    /**
     * Returns the first non-empty title, or an empty string.
     */
    public final String getTitle(){
        // Titles are checked in response order, so the earliest non-empty one wins.
        for(TitleAsset asset : titleAssets){
            if (!asset.getTitle().isEmpty()) {
                return asset.getTitle();
            }
        }
        return "";
    }
}
