package com.socks.library;

import android.util.Log;

/**
 * A small stand-in for the KLog logging library (com.socks.library.KLog, refused by the registry here), written from
 * its callers; it hands on to android.util.Log.
 */
public class KLog {

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    private static String join(Object... msg) {
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            text.append(part);
        }
        return text.toString();
    }
}
