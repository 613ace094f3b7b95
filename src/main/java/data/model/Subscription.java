/*
 * Holds a subscription's id and title, and rebuilds itself from stored JSON through the database
 * base class.
 */
package data.model;

import data.database.DibaacheDataBase;

public class Subscription extends DibaacheDataBase.DibaacheDBModel<Subscription> {

    public int id;

    public String title;

    @Override
    protected Subscription getModel() {
        return getModelFromJson(Subscription.class);
    }
}
