/*
 * Tag model stored in the Tag table and read from JSON. It exposes its id as a string and compares
 * tags by id alone, and invalidIdTag makes a named tag with id -1.
 */
package data.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Table;

import data.database.DibaacheDataBase;

@Table(database = DibaacheDataBase.class)
public class Tag extends DibaacheDataBase.DibaacheDBModel<Tag> implements Identifiable {

    /**
     * Because the field is transient, Gson neither reads nor writes selected.
     */
    public transient boolean selected = false;

    public String name;

    @SerializedName("tag_id")
    public int tagId;

    @SerializedName("followed_by_me")
    public boolean followedByMe;

    @SerializedName("topic_code")
    public String topicCode;

    public Tag() {

    }

    public Tag(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Override
    protected Tag getModel() {
        return getModelFromJson(Tag.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tag tag = (Tag) o;

        // Name, tagId and topicCode are ignored, so two Tags with the same id are equal.
        return id == tag.id;
    }

    public static Tag invalidIdTag(String name) {
        return new Tag(-1, name);
    }
}
