/*
 * Copies a bundled image resource into a JPEG file in a cache folder and returns its path, so
 * bundled images can be handed on as file locations. The launcher icon is written once under a
 * fixed name and then reused. Any other resource gets a new timestamped file on each call. On
 * failure a fixed remote image URL is returned instead of a path.
 */
package cn.ixbetec.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mob.tools.utils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCacheUtils {
    /**
     * 将mipmap等资源写入到内存卡中并返回路径
     **/
    public static String saveResourceToCache(Context context, int resourceId) {
        try {
            String root = R.getCachePath(context, null);

            String fileName;
            // The ic_launcher mipmap is looked up by name in this package so that this one image
            // gets a stable file name.
            if (resourceId == context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName())) {
                fileName = root + "icon.jpg";
            } else {
                fileName = root + System.currentTimeMillis() + ".jpg";
            }
            File file = new File(fileName);
            // An existing file is returned as-is without re-encoding, which lets the icon file be
            // reused across calls.
            if (!file.exists()) {
                file.createNewFile();

                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // compress reports failure by returning false rather than throwing, so the
                    // failure is turned into an IOException to reach the cleanup below.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                        fileOutputStream.close();
                        throw new IOException();
                    }

                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    // Removes the empty or partial file so a later call does not treat it as a
                    // finished image, then rethrows to the outer handler.
                    file.delete();
                    throw e;
                }
            }
            System.out.println(fileName);
            return fileName;
        } catch (Exception e) {
            // Callers get a fixed remote URL in place of a local path whenever creating, decoding
            // or writing fails.
            return "http://ww1.sinaimg.cn/square/8d1ce310gw1efxkm5subuj20280280sk.jpg";
        }
    }
}
