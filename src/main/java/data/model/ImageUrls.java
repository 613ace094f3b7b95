/*
 * Maps the server's per-size image entries onto fields. It picks the entry a screen needs by the
 * kind of image and the display size: properPostImage and properMemberImage fix the kind, and
 * properImage makes the choice.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

/**
 * The sizes of one image. Only origin is a table column; the other sizes live in jsonContent.
 */
public class ImageUrls extends DibaacheDataBase.DibaacheDBModel<ImageUrls> {

    @SerializedName("origin")
    public Image origin;
    @SerializedName("236x")
    public Image x236;
    @SerializedName("75x75")
    public Image x75square;
    @SerializedName("160x160")
    public Image x160square;
    @SerializedName("100x100")
    public Image x100square;
    @SerializedName("60x60")
    public Image x60square;
    @SerializedName("40x40")
    public Image x40square;
    @SerializedName("736x")
    public Image x736;
    @SerializedName("interest")
    public Image interest;

    public enum ImageType {
        @SerializedName("collection")
        COLLECTION,
        @SerializedName("member")
        MEMBER,
        @SerializedName("post")
        POST,
        /**
         * Has no SerializedName, so Gson matches only the literal constant name "INTEREST".
         */
        INTEREST
    }

    public enum ImageSize {
        AVATAR, MEDIUM, BIG
    }

    public Image properPostImage(ImageSize size) {
        return properImage(ImageType.POST, size);
    }

    public Image properMemberImage(ImageSize size) {
        return properImage(ImageType.MEMBER, size);
    }

    /**
     * Members use the square sizes, interests their own image, collections and posts the widths.
     * A size the server did not send falls back to origin.
     */
    public Image properImage(ImageType type, ImageSize size) {
        Image image;
        if (type == ImageType.INTEREST) {
            image = interest;
        } else if (type == ImageType.MEMBER) {
            // For MEMBER: AVATAR takes 60x60, MEDIUM takes 100x100, and BIG takes 160x160.
            image = size == ImageSize.AVATAR ? x60square : size == ImageSize.MEDIUM ? x100square : x160square;
        } else {
            // COLLECTION and POST share this branch: AVATAR takes 75x75, MEDIUM takes 236x, and
            // BIG takes 736x.
            image = size == ImageSize.AVATAR ? x75square : size == ImageSize.MEDIUM ? x236 : x736;
        }
        // Example: a member avatar whose JSON lacks "60x60" leaves x60square null, so origin is
        // returned. If origin is also absent, the result is null.
        return image != null ? image : origin;
    }

    @Override
    protected ImageUrls getModel() {
        return getModelFromJson(ImageUrls.class);
    }
}
