// Stand-in for DBFlow's FlowManager: holds the app context and finds each model's adapter and database.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {

    private static Context context;
    private static DatabaseHolder databaseHolder;

    /**
     * Registers the generated databases. Called again (a new Application), it closes the open
     * databases first.
     */
    public static synchronized void init(Context appContext) {
        if (databaseHolder != null) {
            databaseHolder.close();
        }
        context = appContext.getApplicationContext();
        databaseHolder = new GeneratedDatabaseHolder();
    }

    public static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition databaseDefinition = databaseHolder == null ? null : databaseHolder.getDatabaseForTable(table);
        if (databaseDefinition == null) {
            // Before init, DBFlow also throws IllegalStateException, but for a table it doesn't
            // know it throws its InvalidDBConfiguration instead.
            throw new IllegalStateException("No database holds " + table + "; was FlowManager.init called?");
        }
        return databaseDefinition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            // DBFlow reports a missing adapter with InvalidDBConfiguration, not
            // IllegalArgumentException.
            throw new IllegalArgumentException(table + " has no table");
        }
        return adapter;
    }

    public static ModelAdapter getInstanceAdapter(Class<?> table) {
        return getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
