/*
 * Base for values kept in a private SharedPreferences file per class; get delegates to read, and
 * save runs write on an editor and then applies it asynchronously. Subclasses supply read and
 * write.
 */
package com.welsarix.info.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A value kept in shared preferences. Each subclass has a preferences file of its own, named
 * after the class.
 */
public abstract class PrefsWriter {

    protected final Context context;

    public PrefsWriter(Context context) {
        // Keeping the application context avoids holding an activity for the object's lifetime.
        this.context = context.getApplicationContext();
    }

    protected abstract Object read(SharedPreferences prefs);

    protected abstract void write(SharedPreferences.Editor editor, Object value);

    final SharedPreferences prefs() {
        // The runtime class name gives each subclass its own file, so two subclasses never share
        // keys.
        return context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    public Object get() {
        return read(prefs());
    }

    public void save(Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        write(editor, value);
        editor.apply();
    }

    /** A flag that was never written is on. */
    protected boolean getFlag(String key, SharedPreferences prefs) {
        return prefs.getBoolean(key, true);
    }

    protected void putFlag(SharedPreferences.Editor editor, String key, boolean value) {
        editor.putBoolean(key, value);
    }

    protected void putStringIfNotEmpty(SharedPreferences.Editor editor, String key, String value) {
        // Null or empty input leaves any earlier stored value in place instead of clearing it.
        if (value != null && !value.isEmpty()) {
            editor.putString(key, value);
        }
    }
}
