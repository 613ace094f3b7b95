/*
 * Read from JSON: an int id, images, title, name, unique_name and an image type. getId returns the
 * id as text for Identifiable.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class Participant implements Identifiable {

    public int id;
    @SerializedName("images")
    public ImageUrls imageUrls;
    @SerializedName("title")
    public String postTitle;
    @SerializedName("name")
    public String collectionName;
    @SerializedName("unique_name")
    public String userName;
    @SerializedName("type")
    public ImageUrls.ImageType type;

    @Override
    public String getId() {
        return String.valueOf(id);
    }

}
