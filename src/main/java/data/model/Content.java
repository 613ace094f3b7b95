/*
 * Holds one fetched post text as a cached row. DataRepository.getPostContent looks it up by url
 * and stores the post's id as the row id.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

/**
 * The cached text of a post, keyed by the address it was fetched from.
 */
public class Content extends DibaacheDataBase.DibaacheDBModel<Content> {

    @SerializedName("url")
    public String url;
    @SerializedName("text")
    public String text;

    @Override
    protected Content getModel() {
        return getModelFromJson(Content.class);
    }
}
