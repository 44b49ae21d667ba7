package cn.ixbetec.open.util.oss;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.ixbetec.open.util.IoUtils;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's own upload: puts a picture into the OSS bucket under the md5 of its content and gives
 * back its address.
 */
public class UploadService2 {

    private final Context context;

    public UploadService2(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Blocks until the upload ends; returns the picture's address, or null when it failed.
     */
    public String doUpload(Uri uri) {
        try {
            File file = toFile(uri);
            String name = file.getName();
            // The extension keeps its dot: "a.jpg" gives ".jpg", and a name without a dot gives
            // none.
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            // The key depends only on the content, so the same picture uploaded twice gets the
            // same key.
            String objectKey = "ixbetec-open/" + Md5Utils.md5File(file) + ext;
            OssUploader uploader = OssUploader.getInstance(context);
            uploader.upload(objectKey, file.getAbsolutePath());
            return uploader.getObjectUrl(objectKey);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * A file uri as it is; any other uri copied into the cache first.
     */
    private File toFile(Uri uri) throws IOException {
        // A uri with no scheme is taken as a plain path.
        if ("file".equals(uri.getScheme()) || TextUtils.isEmpty(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment();
        // Slashes are replaced so the name stays one file in the cache directory; uris with the
        // same last segment reuse and overwrite the same file.
        File file = new File(context.getCacheDir(), "upload_" + (name == null ? "image" : name.replace('/', '_')));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Closed in finally so a failed copy leaves neither stream open.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
        return file;
    }
}
