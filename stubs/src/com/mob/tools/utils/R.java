package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

/**
 * A small stand-in for MobTools' com.mob.tools.utils.R (the ShareSDK helper library, not on any registry here),
 * written from its one caller, ImageCacheUtils: only getCachePath.
 */
public class R {

    /**
     * The app's cache folder (or its sub-folder category), created if needed, ending with a separator.
     */
    public static String getCachePath(Context context, String category) {
        File dir = category == null ? context.getCacheDir() : new File(context.getCacheDir(), category);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
