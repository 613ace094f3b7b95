/*
 * Update information read from JSON: a version number for each distribution channel, a message and
 * a direct download URL. It rebuilds itself from stored JSON through the database base class.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

public class UpdateAPK extends DibaacheDataBase.DibaacheDBModel<UpdateAPK> {

    @SerializedName("direct_version")
    public int directVersion;

    @SerializedName("google_play_version")
    public int googlePlayVersion;

    @SerializedName("cafe_bazar_version")
    public int cafeBazaarVersion;

    @SerializedName("message")
    public String message;

    @SerializedName("direct_url")
    public String directURL;

    @Override
    protected UpdateAPK getModel() {
        return getModelFromJson(UpdateAPK.class);
    }
}
