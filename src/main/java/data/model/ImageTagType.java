/*
 * Gson parses "topic" or "resource" into these kinds of image tag.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public enum ImageTagType {
    @SerializedName("topic")
    TOPIC,
    @SerializedName("resource")
    RESOURCE;
}
