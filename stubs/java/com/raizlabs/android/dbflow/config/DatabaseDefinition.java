// Stand-in for DBFlow's DatabaseDefinition: one SQLite database, its tables' adapters and its migrations.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private final Map<Integer, List<Migration>> migrations = new HashMap<>();
    private SQLiteOpenHelper openHelper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    /**
     * Nothing here reads this flag or areConsistencyChecksEnabled, whereas DBFlow uses them to
     * keep a backup and to check integrity when the database opens.
     */
    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    protected <T> void addModelAdapter(ModelAdapter<T> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    /**
     * The adapter itself is dropped, so getModelAdapter on a query model throws; DBFlow keeps such
     * adapters in a map of their own.
     */
    protected <T> void addQueryModelAdapter(QueryModelAdapter<T> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new OpenHelper(getDatabaseName() + ".db", getDatabaseVersion());
        }
        return new AndroidDatabase(openHelper.getWritableDatabase());
    }

    synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(String fileName, int version) {
            super(FlowManager.getContext(), fileName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(new AndroidDatabase(db));
        }

        /**
         * Creates the tables the old version lacked, then runs the migrations of each version
         * above the old one, in ascending order.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper database = new AndroidDatabase(db);
            createTables(database);
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                List<Migration> list = migrations.get(version);
                if (list == null) {
                    continue;
                }
                for (Migration migration : list) {
                    migration.onPreMigrate();
                    migration.migrate(database);
                }
            }
        }

        private void createTables(DatabaseWrapper database) {
            for (ModelAdapter adapter : modelAdapters.values()) {
                database.execSQL(adapter.getCreationQuery());
            }
        }
    }
}
