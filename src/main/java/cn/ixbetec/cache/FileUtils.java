/*
 * Static helpers for the app's external cache and camera folder: they sum and format a directory's
 * byte size, empty a directory tree of its files, and build uniquely named JPEG files under the
 * public DCIM/Camera folder. getExternalCacheDir2 reads its Context from ContextHolder, so
 * ContextHolder.setContext must have run first.
 */
package cn.ixbetec.cache;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Random;

public class FileUtils {
    public static File getExternalCacheDir2() {
        return ContextHolder.getContext().getExternalCacheDir();
    }

    /**
     * Recurses into each subdirectory and adds the length of every regular file, so the total
     * counts file bytes only, not directory entries.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * Picks the largest unit the size reaches and formats it with one forced decimal. For example,
     * 1536 gives 1536 / 1024.0 = 1.5, so "1.5K", and 500 gives "500.0B".
     */
    public static String formatSize(long size) {
        // Zero is special-cased as "0K" instead of going through the byte branch, which would give
        // ".0B".
        if (size == 0L) {
            return "0K";
        }
        String nstring = "#.0";
        DecimalFormat df = new DecimalFormat(nstring);
        if (size < 1024L) {
            return df.format((double) size) + "B";
        }
        else if (size < 1024 * 1024){
            return df.format(size / 1024.0D) + "K";
        }
        else if (size < 1024 * 1024 * 1024){
            return df.format(size / (1024.0D * 1024.0D)) + "M";
        }
        else{
            return df.format(size / (1024.0D * 1024.0D * 1024.0D)) + "G";
        }
    }

    // Deletes the files inside a directory tree (directories themselves are kept), or a single file.
    public static void deleteFile(File directory) {
        if (directory == null) {
            return;
        } else if (directory.exists()) {
            if (directory.isDirectory()) {
                File f[] = directory.listFiles();
                for (File file : f) {
                    if (file.isDirectory()) {
                        deleteFile(file);
                    } else {
                        file.delete();
                    }
                }
            } else {
                directory.delete();
            }
        }
    }

    public static File getCameraDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDir = new File(dir, "Camera");
        // The folder is created on first use, so files named by getCameraFile can be written
        // straight away.
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        return cameraDir;
    }

    public static File getCameraFile(String filename) {
        return new File(getCameraDir(), filename);
    }

    /**
     * Only builds a File object; nothing is written to disk here.
     */
    public static File createCameraFile() {
        String filename = generateFileName();
        return getCameraFile(filename);
    }

    private static String generateFileName() {
        // Joins a millisecond timestamp and a random 0–255 suffix with no separator. For example,
        // time 1700 and random 42 give TF170042.jpg. The suffix lowers the chance that two calls
        // in the same millisecond share a name.
        return "TF" + System.currentTimeMillis() + new Random().nextInt(256) + ".jpg";
    }
}
