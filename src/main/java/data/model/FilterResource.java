/*
 * Database-backed model that Gson fills from JSON, with imageUrls read from the "images" key.
 * getId returns the numeric id as text to satisfy Identifiable.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

public class FilterResource extends DibaacheDataBase.DibaacheDBModel<FilterResource> implements Identifiable {

    public String name;

    @SerializedName("images")
    public ImageUrls imageUrls;

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Override
    protected FilterResource getModel() {
        // Delegates to the base class helper, passing this concrete type.
        return getModelFromJson(FilterResource.class);
    }
}
