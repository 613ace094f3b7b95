/*
 * Holds one native ad's title, caption, image link, target link and click tracker. Snake-case JSON
 * keys are mapped by SerializedName, and getModel rebuilds the ad from JSON through the base
 * database model.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

public class NativeAd extends DibaacheDataBase.DibaacheDBModel<NativeAd> {

    public String title;
    public String caption;
    @SerializedName("image_url")
    public String imageUrl;
    public String url;
    @SerializedName("click_tracker")
    public String clickTracker;

    @Override
    protected NativeAd getModel() {
        return getModelFromJson(NativeAd.class);
    }
}
