/*
 * Database-backed holder of image URLs, which Gson reads from the "dimensions" key. isNotEmpty
 * reports whether any of eight listed image sizes is present. ImageType lists image categories,
 * three of which have JSON names.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

public class ImagePackage extends DibaacheDataBase.DibaacheDBModel<ImagePackage> {

    @SerializedName(value = "dimensions")
    public  ImageUrls imageUrls;

    public boolean isNotEmpty() {
        if (imageUrls == null) {
            return false;
        }
        // Only these eight ImageUrls fields are checked. With only x736 set the loop returns true,
        // and with every listed field null it returns false.
        Image[] images = new Image[] {
                imageUrls.x236, imageUrls.x75square, imageUrls.x160square, imageUrls.x100square,
                imageUrls.x60square, imageUrls.x40square, imageUrls.x736, imageUrls.interest
        };
        for (Image image : images) {
            if (image != null) {
                return true;
            }
        }
        return false;
    }

    public enum ImageType {
        @SerializedName("collection")
        COLLECTION,
        @SerializedName("member")
        MEMBER,
        @SerializedName("post")
        POST,
        /**
         * These two constants have no SerializedName, so Gson matches them by their constant
         * names.
         */
        INTEREST,
        ADVERTISEMENT;
    }

    @Override
    protected ImagePackage getModel() {
        return getModelFromJson(ImagePackage.class);
    }
}
