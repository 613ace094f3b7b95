/*
 * The JSON keys title, img and data fill the three nested fields; a key absent from an asset
 * leaves its field null, so a reader checks which getter is non-null to learn the kind of asset.
 */
package com.welsarix.adcontainer.model.nativee;

import com.google.gson.annotations.SerializedName;

/**
 * One asset of a native ad: a title, an image or a labelled data value.
 */
public final class ResponseAsset {

    private int id;
    private int required;
    @SerializedName("title")
    private TitleAsset titleAsset;
    @SerializedName("img")
    private ImgAsset imgAsset;
    @SerializedName("data")
    private DataAsset dataAsset;

    public int getId() {
        return id;
    }

    public int getRequired() {
        return required;
    }

    public TitleAsset getTitleAsset() {
        return titleAsset;
    }

    public ImgAsset getImgAsset() {
        return imgAsset;
    }

    public DataAsset getDataAsset() {
        return dataAsset;
    }

    /**
     * Data asset: a label paired with its value, both kept as the strings sent.
     */
    public static final class DataAsset {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
