/*
 * Rewrites image URLs so the image host serves a resized copy no wider than a limit taken from the
 * screen width and orientation. Both public methods share the same steps and differ only in the
 * size suffix's quality token. Any earlier @ suffix on ixbetec URLs is stripped first, so suffixes
 * never stack; in debug builds a host path is also rewritten. Input that does not start with http
 * is only parsed, apart from that debug rewrite.
 */
package cn.ixbetec.open.util;

import android.net.Uri;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.managers.interfaces.IImageTransformerInterceptor;
import cn.ixbetec.open.model.BookModelCache;

import java.util.Locale;

/**
 * 图片uri格式化插件
 */

public class ImageUriFormatter implements IImageTransformerInterceptor {

  /**
   * Every occurrence of the fix resource path is replaced, not just the first, for URLs on the
   * static resource host.
   */
  private String replaceFixHost(String imageUrl) {
    if (!TextUtils.isEmpty(imageUrl) && imageUrl
        .startsWith("http://static.imagehost.example/resource/")) {
      imageUrl = imageUrl
          .replace("http://static.imagehost.example/resource/fix",
              "http://static.imagehost.example/resource/fixfs8");
    }
    return imageUrl;
  }

  @Override
  public Uri getFormattedImageUri(@NonNull String in, @IntRange(from = 1) int width) {
    String out = in;
    if (out.startsWith("http")) {
      // The requested width is capped; with a 1080-pixel portrait screen a request for 800 becomes
      // 432.
      width = Math.min(width, getMaxImageWidth());
      if (out.contains("ixbetec") && out.contains("@")) {
        out = out.substring(0, out.lastIndexOf("@"));
      }

      if (out.contains("mycolordiary")) {
        // Locale.CHINESE fixes how the width digits are formatted, whatever the device locale is.
        out = String.format(Locale.CHINESE, "%s/type/simple/_p/%d*0", out, width);
      } else if (out.contains("ixbetec")) {
        // For b.png at width 512 this gives b.png@512w_1l_98q, and the step below appends .png
        // again.
        String sized = String.format(Locale.CHINESE, "%s@%dw_1l_98q", out, width);
        String ext = getExtension(out);
        // In debug builds, background images under the bg resource path always take the jpg
        // extension.
        if (TFOpen.getInstance().getConfig().isDebug() && out
            .startsWith("http://static.imagehost.example/resource/bg/")) {
          ext = "jpg";
        }
        // The test uses the URL's own extension; if the URL has none, the debug jpg override is
        // not applied either.
        out = sized + (TextUtils.isEmpty(getExtension(out)) ? "" : String.format(".%s", ext));
      }
    }
    if (TFOpen.getInstance().getConfig().isDebug()) {
      out = replaceFixHost(out);
    }
    return Uri.parse(out);
  }

  @Override
  public Uri getFormattedImageSlowUri(@NonNull String in, int width) {
    String out = in;
    if (out.startsWith("http")) {
      width = Math.min(width, getMaxImageWidth());
      if (out.contains("ixbetec") && out.contains("@")) {
        out = out.substring(0, out.lastIndexOf("@"));
      }
      if (out.contains("mycolordiary")) {
        out = String.format(Locale.CHINESE, "%s/type/simple/_p/%d*0", out, width);
      } else if (out.contains("ixbetec")) {
        String sized = String.format(Locale.CHINESE, "%s@%dw_1l_25q", out, width);
        String ext = getExtension(out);
        if (TFOpen.getInstance().getConfig().isDebug() && out
            .startsWith("http://static.imagehost.example/resource/bg/")) {
          ext = "jpg";
        }
        out = sized + (TextUtils.isEmpty(getExtension(out)) ? "" : String.format(".%s", ext));
      }
    }
    if (TFOpen.getInstance().getConfig().isDebug()) {
      out = replaceFixHost(out);
    }
    return Uri.parse(out);
  }

  private String getExtension(String url) {
    // With no dot, lastIndexOf returns -1 and the whole URL is taken, which is longer than 4
    // characters and so yields an empty extension.
    String ext = url.substring(url.lastIndexOf('.') + 1).toLowerCase();
    return (TextUtils.isEmpty(ext) || ext.length() > 4) ? "" : ext;
  }

  /**
   * 获取图片最大宽度:横版为屏幕宽度的3分之1,否则为5分之2,屏幕宽度未知时为512
   */
  private int getMaxImageWidth() {
    int width = 512;
    if (TFOpen.getScreenWidth() > 0) {
      if (BookModelCache.getInstance().getBookModel().isLandScape()) {
        width = TFOpen.getScreenWidth() / 3;
      } else {
        // Division runs before multiplication, so 1080 gives 216 * 2 = 432.
        width = TFOpen.getScreenWidth() / 5 * 2;
      }
    }
    return width;
  }
}
