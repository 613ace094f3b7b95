/*
 * Layers expiry on PrefsWriter: get reads the stored value, and when it is invalid or too old
 * calls fetchValue to store a fresh one, stamping the save time in the same editor before
 * applying. Subclasses put their own keys in fetchValue and read them back in read, while write
 * here only records the time. The typed helpers turn string resource ids into keys and store
 * doubles as their raw long bits.
 */
package com.welsarix.info.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;

/**
 * A value kept in shared preferences that is fetched again once it is older than
 * getMaxAgeMillis() or invalid. Keys are string resources.
 */
public abstract class ExpiringCachedInfo extends PrefsWriter {

    private static final String SAVED_AT = "saved_at";

    public ExpiringCachedInfo(Context context) {
        super(context);
    }

    /** Fetches the value and puts it into the editor. */
    protected abstract Object fetchValue(SharedPreferences.Editor editor);

    protected abstract long getMaxAgeMillis();

    protected boolean isInvalid(Object value) {
        return value == null;
    }

    @Override
    public Object get() {
        SharedPreferences prefs = prefs();
        Object value = read(prefs);
        // A missing stamp reads as 0, making the age the full current epoch time, so a value never
        // saved is fetched.
        long age = System.currentTimeMillis() - prefs.getLong(SAVED_AT, 0);
        // Example: with a one-day limit, a value saved 25 hours ago is 90,000,000 ms old, past
        // 86,400,000, and is fetched again.
        if (isInvalid(value) || age > getMaxAgeMillis()) {
            SharedPreferences.Editor editor = prefs.edit();
            value = fetchValue(editor);
            write(editor, value);
            editor.apply();
        }
        return value;
    }

    /** Stamps the time; fetchValue has put the value itself. */
    @Override
    protected void write(SharedPreferences.Editor editor, Object value) {
        editor.putLong(SAVED_AT, System.currentTimeMillis());
    }

    protected double getDouble(@StringRes int key, SharedPreferences prefs) {
        // Default bits of 0 decode to 0.0 when the key was never written.
        return Double.longBitsToDouble(prefs.getLong(context.getString(key), 0));
    }

    protected int getInt(@StringRes int key, SharedPreferences prefs) {
        return prefs.getInt(context.getString(key), 0);
    }

    protected String getStringValue(@StringRes int key, SharedPreferences prefs) {
        return prefs.getString(context.getString(key), "");
    }

    protected void putDouble(SharedPreferences.Editor editor, @StringRes int key, double value) {
        editor.putLong(context.getString(key), Double.doubleToRawLongBits(value));
    }

    protected void putInt(SharedPreferences.Editor editor, @StringRes int key, int value) {
        editor.putInt(context.getString(key), value);
    }

    protected void putString(SharedPreferences.Editor editor, @StringRes int key, String value) {
        editor.putString(context.getString(key), value);
    }
}
