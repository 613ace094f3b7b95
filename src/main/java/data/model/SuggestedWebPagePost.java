/*
 * Gson-filled holder for a suggested web page post; several fields read JSON keys that differ from
 * their Java names.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestedWebPagePost {

    /**
     * Gson fills this field from the JSON key "title".
     */
    @SerializedName("title")
    public String name;

    public String imageAddress;

    @SerializedName("video")
    public String videoAddress;

    @SerializedName("caption")
    public String summary;

    public List<String> tags;

    public String content;

    public List<Image> images;

    public String siteAddress;

}
