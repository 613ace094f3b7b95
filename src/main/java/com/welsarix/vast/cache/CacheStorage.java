package com.welsarix.vast.cache;

import android.content.Context;

import java.io.File;

public final class CacheStorage {

    File cacheDir;

    CacheStorage(Context context) {
        // External app storage is preferred. The internal files directory is used when external
        // storage returns null.
        File baseDir = context.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = context.getFilesDir();
        }
        File vastDir = new File(baseDir, "vast");
        if (!vastDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            vastDir.mkdirs();
        }
        cacheDir = vastDir;
    }

    private void deleteRecursively(File[] paths) {
        // Children are removed before their directory, since File.delete fails on a non-empty
        // directory.
        for (File child : paths) {
            if (child.isDirectory()) {
                deleteRecursively(child.listFiles());
            }
            new StringBuilder("deleting cache file: ").append(child);
            //noinspection ResultOfMethodCallIgnored
            child.delete();
        }
    }

    /**
     * Get file instance to store the data, will create the cache directory if needed.
     *
     * @param filePath The path of the file to store in cache.
     * @return The file instance to access the data.
     */
    final File fileFor(String filePath) {
        // Recreates the directory on every call, so files can still be written after clear.
        cacheDir.mkdirs();
        return new File(cacheDir, filePath);
    }

    /**
     * Clear the data and meta in vast data folder.
     */
    public final void clear() {
        // Only the contents are deleted; the vast directory itself stays.
        if (cacheDir.exists()) {
            deleteRecursively(cacheDir.listFiles());
        }
    }
}
