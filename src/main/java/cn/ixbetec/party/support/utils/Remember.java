/*
 * Every read and write goes through the one static prefs field that init sets. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background, so a get right
 * after a put already sees the new value. Each get returns its fallback when the key is absent.
 */
package cn.ixbetec.party.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static key-value store over one SharedPreferences file; init must run first (the App does it).
 */
public class Remember {

    private static SharedPreferences prefs;

    public static void init(Context context, String sharedPrefsName) {
        // The application context is used so the static field does not hold on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return prefs.getInt(key, fallback);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long fallback) {
        return prefs.getLong(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return prefs.getBoolean(key, fallback);
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
