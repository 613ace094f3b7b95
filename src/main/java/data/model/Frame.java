/*
 * Database-backed, identifiable model that carries a name. The two-argument constructor sets id
 * and name directly, toString returns only the name, and getModel hands Frame.class to the base
 * class's getModelFromJson. getId turns the numeric id into a String.
 */
package data.model;

import android.os.Parcel;

import data.database.DibaacheDataBase;

import org.parceler.ParcelConverter;

public class Frame extends DibaacheDataBase.DibaacheDBModel<Frame> implements Identifiable {
    public String name;

    public Frame() {}

    /**
     * Lets callers build a Frame without JSON, from an int id and a name.
     */
    public Frame(int frameId, String frameName) {
        id = frameId;
        name = frameName;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Override
    protected Frame getModel() {
        return getModelFromJson(Frame.class);
    }

    public static class ModelConverter implements ParcelConverter<Frame> {

        @Override
        public void toParcel(Frame model, Parcel parcel) {
        }

        @Override
        public Frame fromParcel(Parcel parcel) {
            return null;
        }
    }
}
