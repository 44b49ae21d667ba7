// A small stand-in for MobTools' R utilities (ShareSDK), written from its callers: the folder for cached files.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    /** The cache folder for category (or the cache root when null), ending in "/", made if missing. */
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), category == null ? "Mob" : "Mob/" + category);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
