/*
 * Gson maps the JSON values "female" and "male" to these constants.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public enum Gender {
    @SerializedName("female")
    FEMALE,
    @SerializedName("male")
    MALE;
}
