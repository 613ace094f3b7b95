/*
 * Title asset of a native ad; the JSON key text fills title, the only field with a getter.
 */
package com.welsarix.adcontainer.model.nativee;

import com.google.gson.annotations.SerializedName;

public final class TitleAsset {

    private int id;
    private int required;
    @SerializedName("text")
    private String title;

    public TitleAsset(int id, int required, String title) {
        this.id = id;
        this.required = required;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
