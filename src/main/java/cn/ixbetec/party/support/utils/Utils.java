package cn.ixbetec.party.support.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * The headers every request to the app's server carries: the stored login (token, uid) and the client.
     */
    public static Map<String, String> getHttpHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Token and uid are read on every call, so each new map carries the login of that moment.
        headers.put("token", FastData.getToken());
        headers.put("uid", String.valueOf(FastData.getUserId()));
        headers.put("client", "android");
        return headers;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The text of an HTML page, without its tags.
     */
    public static String html2Text(String html) {
        // Null gives an empty string; trim drops the whitespace block tags leave at the ends.
        return html == null ? "" : Html.fromHtml(html).toString().trim();
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * The media store's content Uri of an image file, adding the file when the store lacks it; null when it does not exist.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks for an existing media row whose file path equals this file's absolute path.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        }
        // Checked only after the lookup: a file that is neither in the store nor on disk gives
        // null.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        // Registers the path as a new image row and returns that row's Uri.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void scanMediaJpegFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener) {
        // The type is always given as image/jpeg, whatever the file's real format.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, listener);
    }

    /**
     * The file path of a content Uri, or the Uri's own path when the store has none.
     */
    public static String getPathFromContentUri(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        // Used when the provider has no DATA row; for a file Uri this is the file path.
        return uri.getPath();
    }
}
