// Stand-in for DBFlow's Migration: a step run when the database is upgraded past its version.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    /**
     * DBFlow's interface also declares onPostMigrate, called after migrate, which is absent here.
     */
    void migrate(DatabaseWrapper database);
}
