/*
 * Stored comment holding its author, text, creation time and deletable flag, with the last two
 * read from the JSON keys creation_time and is_deletable.
 */
package data.model;

import com.google.gson.annotations.SerializedName;
import com.teltalia.android.utils.DibaachePreferences;

import data.database.DibaacheDataBase;

import java.util.Date;

public class Comment extends DibaacheDataBase.DibaacheDBModel<Comment> implements Identifiable {
    public Member commenter;
    public String content;
    @SerializedName("creation_time")
    public Date creationDate;
    @SerializedName("is_deletable")
    public boolean deletable;


    @Override
    public String getId() {
        return String.valueOf(id);
    }

    /**
     * Compares the commenter's id with DibaachePreferences.getMyId() and does not consult the
     * deletable field. A null commenter throws NullPointerException.
     */
    public boolean isDeletable() {
        return commenter.getId().equals(DibaachePreferences.getMyId());
    }

    @Override
    protected Comment getModel() {
        return getModelFromJson(Comment.class);
    }
}
