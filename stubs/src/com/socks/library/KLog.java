// A small stand-in for KLog (com.socks.library), written from its callers: hands on to android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {

    private static final String TAG = "KLog";

    /**
     * Writes only the bare message, without the calling class, method and line that KLog prints.
     */
    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... objects) {
        Log.d(tag, join(objects));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... objects) {
        Log.e(tag, join(objects));
    }

    private static String join(Object... objects) {
        StringBuilder text = new StringBuilder();
        for (Object object : objects) text.append(text.length() == 0 ? "" : " ").append(object);
        return text.toString();
    }
}
