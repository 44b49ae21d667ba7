/*
 * Loads images into ImageViews with Glide and falls back to a drawable when the source is empty.
 * init must run first, because every non-empty load passes the stored static context to
 * Glide.with.
 */
package cn.ixbetec.party.support.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ixbetec.party.R;

import com.bumptech.glide.Glide;

public class GlideUtil {

    private static Context context;

    GlideUtil() {
    }

    public static void init(Context context) {
        GlideUtil.context = context;
    }

    public static void displayImage(String url, ImageView imageView) {
        // A null view turns the call into a no-op, so callers need not check it.
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_party);
        } else {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    public static void displayImage(Uri url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url.toString())) {
            imageView.setImageResource(R.drawable.ic_party);
        } else {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }


    /**
     * The given error resource replaces the default placeholder only for an empty url. It is not
     * passed to Glide, so a failed load never shows it.
     */
    public static void displayImage(String url, ImageView imageView, int error) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(error);
        } else {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }
}
