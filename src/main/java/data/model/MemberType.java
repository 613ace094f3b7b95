/*
 * Two member kinds, each matched by Gson to the string in its SerializedName annotation.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public enum MemberType {
    @SerializedName("entity") Entity,
    @SerializedName("authenticate_people") People
}
