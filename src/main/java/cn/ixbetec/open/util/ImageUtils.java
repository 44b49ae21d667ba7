/*
 * Static helpers for Android image and text handling: cache directory lookup, downloading an image
 * into a PNG cache file, uploading an image by URI through one of three configured upload routes,
 * converting between HTML break or paragraph tags and newlines, a weighted length count, and
 * mapping EXIF orientation to degrees. The download path chains getImageStream into saveAsPng,
 * which names its output with getCacheFile under getDiskCacheDir. Download and upload are both
 * deferred Observables, so no network or disk work starts until something subscribes, and each new
 * subscription repeats that work.
 */
package cn.ixbetec.open.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.managers.interfaces.UploadDelegate;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.oss.UploadService2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * A collection of helper methods, all static.
 */
public final class ImageUtils {

    /**
     * Subdirectory under the app cache dir that holds downloaded images; getDiskCacheDir always
     * uses this name.
     */
    static String diskCacheDirName = "image_manager_disk_cache";
    /**
     * Matches runs of characters from Greek capital Alpha up to the fullwidth yen sign, a range
     * that takes in CJK ideographs and fullwidth punctuation; countChineseChars sums the lengths
     * of these runs.
     */
    private static Pattern wideCharPattern = Pattern.compile("[Α-￥]+");

    public static File getDiskCacheDir(Context context) {
        return getNamedCacheDir(context, diskCacheDirName);
    }

    public static File getNamedCacheDir(Context context, String name) {
        final File cacheDir = context.getApplicationContext().getCacheDir();

        if (cacheDir != null) {
            final File result = new File(cacheDir, name);

            // mkdirs returns false when the directory already exists, so the extra checks let an
            // existing directory through and reject only a path that is missing or is a plain
            // file.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                // File wasn't able to create a directory, or the result exists but not a directory
                return null;
            }

            return result;
        }

        // Reached only when the platform gives no cache dir; the error is logged only when the
        // "Utils" tag allows ERROR level.
        if (Log.isLoggable("Utils", Log.ERROR)) {
            Log.e("Utils", "default disk cache dir is null");
        }

        return null;
    }


    public static Observable<File> downloadImage(final Context context, final String url) {
        // defer builds the request per subscription, so nothing downloads before a subscribe and
        // each resubscribe downloads again.
        return Observable.defer(loadImage(context, url));
    }

    private static Func0<Observable<File>> loadImage(final Context context, final String url) {
        return () -> {
            return TFOpenDataProvider.get()
                    .getImageStream(url)
                    .map(saveAsPng(context, url));
        };
    }

    private static Func1<ResponseBody, File> saveAsPng(final Context context, final String url) {
        return (body) -> {
            // The target name comes from url.hashCode(), so the same URL always maps to the same
            // file and a later download overwrites it.
            final File outFile = getCacheFile(context, url);
            // The whole response body is decoded into a Bitmap before anything is written, then
            // re-encoded as PNG whatever the source format was.
            Bitmap        bitmap      = BitmapFactory.decodeStream(body.byteStream());
            try {
                // createNewFile returns false if the file already exists; that result is ignored
                // and the stream opened below truncates the file.
                outFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(outFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return outFile;
        };
    }

    /**
     * Deferred so the route choice in doUpload reads the current TFOpen config at subscription
     * time.
     */
    public static Observable<String> uploadImage(Context context, final Uri uri) {
        return Observable.defer(() -> {
            return Observable.create(doUpload(context, uri));
        });
    }

    private static Observable.OnSubscribe<String> doUpload(final Context context, final Uri uri) {
        return subscriber -> {
            // Routes are tried in order: the async delegate if configured, else the synchronous
            // upload services, else an UploadService2 built on the given context. Only the async
            // route can finish off the subscribing thread.
            if (TFOpen.getInstance().getConfig().getAsyncUploadDelegate() != null) {
                TFOpen.getInstance().getConfig().getAsyncUploadDelegate().upLoad(uri, new UploadDelegate.UploadCallBack() {
                    @Override
                    public void onSuccess(String uri) {
                        // The callback's argument is the upload result, not the source URI; it is
                        // dropped if the subscriber has already unsubscribed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(uri);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!subscriber.isUnsubscribed()) subscriber.onError(new Throwable(error));
                    }
                });
            } else if (TFOpen.getInstance().getConfig().getUploadServices() != null) {
                // Blocks the subscribing thread; an empty or null result is reported as an "upload
                // failed" error.
                String result = TFOpen.getInstance().getConfig().getUploadServices().doUpload(uri);
                if (!TextUtils.isEmpty(result)) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                } else if (!subscriber.isUnsubscribed()) subscriber.onError(new Throwable("upload failed"));
            } else {
                // Fallback used when neither the delegate nor the upload services is set, with the
                // same empty-result rule as above.
                String result = new UploadService2(context).doUpload(uri);
                if (!TextUtils.isEmpty(result)) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                } else if (!subscriber.isUnsubscribed()) subscriber.onError(new Throwable("upload failed"));

            }
        };
    }

    /**
     * The file where the given URL will be cached.
     *
     * @return The (new) file location.
     */
    public static File getCacheFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) return null;

        File cacheDir = ImageUtils.getDiskCacheDir(context);
        // Example: a URL whose hashCode is -123 becomes "-123.png"; different URLs with equal hash
        // codes share one file.
        File cacheFile = new File(cacheDir, url.hashCode() + ".png");
        return cacheFile;
    }


    /**
     * 将html换行标签转成line break
     */
    public static String htmlBrToNewline(String string) {
        // Only the exact lowercase self-closing form is replaced; other spellings of the tag stay
        // as they are.
        return string.replace("<br/>", "\n");
    }

    /**
     * 将html段落标签转成line break
     */
    public static String htmlParagraphsToText(String string) {
        if (TextUtils.isEmpty(string)) return string;
        // Requires an opening tag and a closing tag that is not at index 0; otherwise the string
        // is returned unchanged.
        boolean match = string.indexOf("<p>") >= 0 && string.indexOf("</p>") > 0;
        if (match) {
            // Example: "<p>a</p><p>b</p>" splits into "", "a</p>", "b</p>"; the empty first piece
            // is skipped, "a" is followed by a newline, and the last piece adds "b" with none,
            // giving "a\nb".
            String[]      texts = string.split("<p>");
            StringBuilder sb    = new StringBuilder();
            for (int i = 0; i < texts.length; i++) {
                String text = texts[i];
                if (TextUtils.isEmpty(text)) continue;
                // A piece that does not end with the closing tag adds no text, though it still
                // adds its newline unless it is the last piece.
                if (text.endsWith("</p>")) {
                    sb.append(text.replace("</p>", ""));
                }
                if (i < texts.length - 1) sb.append('\n');
            }
            return sb.toString();
        }
        return string;
    }

    /**
     * 将换行符转成html换行标签
     */
    public static String textToHtmlBr(String text) {
        // Inverse of htmlBrToNewline for "\n" only; a "\r" is left in place.
        return text.replace("\n", "<br/>");
    }

    /**
     * 计算长度, 1个汉字计1, 每2个其他字符计1
     */
    public static int countWeightedLength(String text) {
        // Example: "你好abc" has 2 wide chars and 3 others, so 2 + 3/2 + 3%2 = 2 + 1 + 1 = 4; an odd
        // leftover rounds up.
        int chineseLength = countChineseChars(text);
        int remaining     = text.length() - chineseLength;
        return chineseLength + (remaining / 2) + (remaining % 2);
    }


    private static int countChineseChars(String text) {
        // Each find returns a maximal run, so summing the group lengths counts every matched char
        // once.
        Matcher matcher = wideCharPattern.matcher(text);
        int     result  = 0;
        while (matcher.find()) {
            String group = matcher.group(0);
            result += group.length();
        }
        return result;
    }


    /**
     * Converts an ExifInterface orientation constant to degrees; normal, undefined and the flip or
     * transpose values all map to 0.
     */
    public static int getExifRotation(int imageOrientation) {
        switch (imageOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }


}
