/*
 * Room database at schema version 2 holding only the Adm table and exposing its DAO.
 */
package com.welsarix.cache;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = Adm.class, version = 2)
public abstract class CacheDB extends RoomDatabase {
    public abstract AdmDao getAdmDao();
}
