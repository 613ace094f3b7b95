/*
 * Gson maps the JSON values "default" and "not_default" to these constants.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public enum DefaultType {
    @SerializedName("default")
    DEFAULT,
    @SerializedName("not_default")
    NOT_DEFAULT;
}
