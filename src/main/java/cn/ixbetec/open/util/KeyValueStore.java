/*
 * Static helpers over one SharedPreferences file, chosen once by init.
 */
package cn.ixbetec.open.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A process-wide string and number store, kept in one SharedPreferences file named at init.
 */
public class KeyValueStore {

    /**
     * Set only by init; every getter and setter reads it, so calling any of them before init
     * throws a NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        // Uses the application context, so no activity is held by the static field.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates memory at once and writes the file in the background.
        preferences.edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
