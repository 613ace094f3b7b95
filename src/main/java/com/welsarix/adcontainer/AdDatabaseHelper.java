/*
 * Stores ad cache metadata in a local SQLite database named "adMetadata" with two tables.
 * "containers" keeps one row per container id with a request counter. "containers_cache" keeps
 * cached ad files per container, and a temp flag marks temporary caches. A single process-wide
 * instance hands out lookups, counts and deletions. Reading a cache also bumps that container's
 * request_count. Deleting a temporary cache removes its row and its file, then starts
 * AdPreRenderIntentService for the same container so it can be rendered again.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welsarix.adcontainer.context.AbstractConsumer;
import com.welsarix.adcontainer.context.WeakHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class AdDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Held weakly so the helper never keeps the context alive. Any work that needs the context
     * after construction is skipped once it has been collected.
     */
    private final WeakHolder<Context> contextHolder;

    private AdDatabaseHelper(Context context) {
        // Schema version 2. Opening a database stored under any other version goes through
        // onUpgrade or onDowngrade, which both rebuild it empty.
        super(context, "adMetadata", null, 2);
        contextHolder = new WeakHolder<>(context);
    }

    private static volatile AdDatabaseHelper INSTANCE;

    /**
     * Double-checked locking: the volatile INSTANCE is read once outside the lock and again inside
     * it, so concurrent first calls create only one helper. The helper is built from the
     * application context, so a passed Activity is not retained.
     */
    static AdDatabaseHelper getInstance(Context context) {
        AdDatabaseHelper result = INSTANCE;
        if (result == null) {
            synchronized (AdDatabaseHelper.class) {
                result = INSTANCE;
                if (result == null) {
                    Context applicationContext = context.getApplicationContext();
                    result = new AdDatabaseHelper(applicationContext);
                    INSTANCE = result;
                }
            }
        }
        return result;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // container_id is the primary key here, so each container has at most one row. The cache
        // table below has no such key, so one container may have several cache rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS containers\n" +
                "(container_id varchar PRIMARY KEY NOT NULL, \n" +
                "request_count INTEGER DEFAULT 0)");

        db.execSQL("CREATE TABLE IF NOT EXISTS containers_cache\n" +
                "(container_id varchar NOT NULL, \n" +
                "click_url varchar NOT NULL, \n" +
                "click_counter,\n" +
                "cache_file_path varchar NOT NULL,\n" +
                "temp INTEGER DEFAULT 0,\n" +
                "current_time,\n" +
                "FOREIGN KEY(container_id) REFERENCES containers(container_id))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and recreated, so every cached entry and request count is lost
        // on a version change.
        db.execSQL("DROP TABLE IF EXISTS containers");
        db.execSQL("DROP TABLE IF EXISTS containers_cache");
        onCreate(db);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS containers");
        db.execSQL("DROP TABLE IF EXISTS containers_cache");
        onCreate(db);
    }

    /**
     * Looks a column up by name and reads it as text. The name must match the result column
     * exactly, which is why countRows asks for the literal "COUNT(*)".
     */
    private static String readColumn(String columnName, Cursor cursor) {
        int index = cursor.getColumnIndex(columnName);
        return cursor.getString(index);
    }

    /**
     * Runs a counting query and parses its single cell. It returns 0 when the cursor is empty. A
     * cell that does not parse as an integer throws NumberFormatException before the cursor is
     * closed.
     */
    final int countRows(String query, String... params) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor rows = db.rawQuery(query, params);

        int result = 0;
        if (rows.moveToFirst()) {
            String count = readColumn("COUNT(*)", rows);
            result = Integer.parseInt(count);
        }

        rows.close();
        return result;
    }

    final AdCache getAdCache(String containerId) {
        SQLiteDatabase db = getReadableDatabase();
        // Selects every cache row for the container but reads only the first one. Other rows for
        // the same container are ignored.
        Cursor rows = db.rawQuery(String.format("SELECT %s FROM %s WHERE %s=?",
                "*", "containers_cache", "container_id"), new String[] {containerId});

        AdCache result = AdCache.EMPTY;
        if (rows.moveToFirst()) {
            // The request counter is incremented only when a cache row exists, and only for the
            // matching row in "containers". If that row is missing, the update changes nothing.
            db.execSQL("UPDATE containers SET request_count = request_count+1 " +
                      "WHERE container_id = ?;", new Object[] {containerId});
            AdCache adCache = new AdCache(readColumn("container_id", rows),
                    readColumn("click_url", rows),
                    readColumn("cache_file_path", rows),
                    readColumn("click_counter", rows),
                    readColumn("current_time", rows));

            // A temp value of 0 gives a plain AdCache. Any positive value, for example 1, wraps
            // the same fields in TemporaryAdCache so deleteAdCache can later trigger a re-render.
            int temp = rows.getInt(rows.getColumnIndex("temp"));
            if (temp > 0) {
                result = new TemporaryAdCache(adCache);
            } else {
                result = adCache;
            }
        }

        rows.close();
        return result;
    }

    // Counts the ordinary (temp=0) caches, which both callers cap at six.
    final int countOrdinaryCaches() {
        return countRows(String.format("SELECT %s FROM %s WHERE %s=?",
                "COUNT(*)", "containers_cache", "temp"), Integer.toString(0));
    }

    final List<String> getContainerIds() {

        // Lists every registered container id in cursor order. The result is empty when the table
        // has no rows.
        String query = String.format("SELECT %s FROM %s", "container_id", "containers");
        SQLiteDatabase db = getReadableDatabase();
        Cursor rows = db.rawQuery(query, null);


        List<String> containerIds = new ArrayList<>();
        if (rows.moveToFirst()) {
            do {
                String containerId = readColumn("container_id", rows);
                containerIds.add(containerId);
            } while (rows.moveToNext());
        }

        rows.close();
        return containerIds;
    }


    final void deleteAdCache(final AdCache adCache) {
        // The shared empty sentinel carries no real file path, so it is ignored before any
        // database or file work.
        if (adCache == AdCache.EMPTY) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        String query = String.format("DELETE FROM %s WHERE %s=?", "containers_cache",
                "cache_file_path");
        // Rows are matched by file path, not by container id, so every row pointing at this
        // archive file is removed together.
        db.execSQL(query, new Object[] {adCache.webArchiveFilePath});

        File cacheFile = new File(adCache.webArchiveFilePath);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        // Only temporary caches trigger a fresh pre-render. If the context has already been
        // collected, the service is simply not started.
        if (adCache instanceof TemporaryAdCache) {
            contextHolder.consumeIfAlive(new AbstractConsumer<Context>() {
                @Override
                public void accept(Context context) {
                    AdPreRenderIntentService.startForContainer(context, adCache.containerId);
                }
            });

        }
    }

    /**
     * Marker subtype for caches whose temp column was positive. It copies all fields and adds no
     * behaviour of its own.
     */
    static final class TemporaryAdCache extends AdCache {

        private TemporaryAdCache(AdCache adCache) {
            super(adCache.containerId, adCache.adClickUrl,
                    adCache.webArchiveFilePath,
                    adCache.clickCounter,
                    adCache.currentTime);
        }
    }
}
