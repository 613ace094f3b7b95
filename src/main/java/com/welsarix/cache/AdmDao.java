/*
 * Room access to Adm rows: fetch one row by placement, insert, and delete.
 */
package com.welsarix.cache;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import io.reactivex.Single;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface AdmDao {
    /**
     * With no ORDER BY, the query itself does not choose among several rows for the same
     * placement.
     */
    @Query("SELECT * FROM adm WHERE placementId = :placementId LIMIT 1")
    Single<Adm> findByPlacementId(final String placementId);

    /**
     * REPLACE only takes effect when all three key columns match an existing row.
     */
    @Insert(onConflict = REPLACE)
    void insert(final Adm adm);

    @Delete
    void delete(final Adm adm);
}
