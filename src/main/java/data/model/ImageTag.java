/*
 * Tag subtype that adds an ImageTagType read from "type" and image URLs read from "images".
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class ImageTag extends Tag {

    @SerializedName("type")
    public ImageTagType type;

    @SerializedName("images")
    public ImageUrls imageUrls;
}
