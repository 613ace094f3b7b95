/*
 * Gson-parsed banner ad description; the JSON key adm is read into script.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class BannerAdFromAPI {
    public int placementId;
    public int width;
    public int height;

    @SerializedName("adm")
            public String script;
}
