/*
 * Image asset of a native ad as Gson maps it: the url key fills imgUrl, and only the url has a
 * getter.
 */
package com.welsarix.adcontainer.model.nativee;

import com.google.gson.annotations.SerializedName;

public final class ImgAsset {

    private int id;
    private int required;
    @SerializedName("url")
    private String imgUrl;

    public ImgAsset(int id, int required, String imgUrl) {
        this.id = id;
        this.required = required;
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
