/*
 * Circle record that is persisted through the database base class and parsed from JSON. Its id is
 * the identity used by both getId and equals.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

public class Circle extends DibaacheDataBase.DibaacheDBModel<Circle> implements Identifiable {
    @SerializedName("is_default")
    public DefaultType defaultType;
    /**
     * Gson skips transient fields, so this selection flag is never serialized, and it has no table
     * column either.
     */
    public transient boolean selected = false;
    public String name;

    public Circle() {
    }

    public Circle(int id, String name) {
        super.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    /**
     * Requires the exact same class and compares id alone, so two circles with the same id are
     * equal whatever their name or selection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Circle circle = (Circle) o;
        return id == circle.id;
    }

    /**
     * Delegates to the base helper getModelFromJson, passing Circle.class.
     */
    @Override
    protected Circle getModel() {
        return getModelFromJson(Circle.class);
    }
}
