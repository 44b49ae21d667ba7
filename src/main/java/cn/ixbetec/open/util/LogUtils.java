/*
 * Logging helpers over Timber that print only when the SDK configuration has debug enabled; the
 * overloads without a tag use a fixed default tag.
 */
package cn.ixbetec.open.util;

import android.text.TextUtils;

import cn.ixbetec.open.TFOpen;

import timber.log.Timber;

/**
 * <p>
 * 描述：日志打印接口
 * </p>
 */
public final class LogUtils {

  private static final String TAG = "ftopen_tag";

  /**
   * 如果开启了调试
   * @param tag 日志TAG
   * @param info 消息体
   */
  public static void d(String tag, String info) {
    if (TFOpen.getInstance().getConfig().isDebug()) {
      Timber.tag(tag).d(info);
    }
  }

  /**
   * Logs obj serialized to JSON by JsonUtils.
   */
  public static void d(String tag, Object obj) {
    if (TFOpen.getInstance().getConfig().isDebug()) {
      Timber.tag(tag).d(JsonUtils.toJson(obj));
    }
  }

  public static void e(String tag, Throwable throwable) {
    if (TFOpen.getInstance().getConfig().isDebug()) {
      Timber.tag(tag).e(throwable);
    }
  }

  public static void e(Throwable throwable) {
    e(TAG, throwable);
  }

  public static void d(String info) {
    d(TAG, info);
  }

  public static void e(String tag, String info, Throwable throwable) {
    if (TFOpen.getInstance().getConfig().isDebug()) {
      Timber.tag(tag).e(throwable, info);
    }
  }

  /**
   * TextUtils.concat returns a CharSequence, so this resolves to the Object overload, and the
   * joined text is logged through JsonUtils.toJson.
   */
  public static void dTag(String tag, String... msgs) {
    if (TFOpen.getInstance().getConfig().isDebug()) {
      d(tag, TextUtils.concat(msgs));
    }
  }

  /**
   * The String array is passed as one Object, so it goes through the Object overload and is logged
   * as JSON rather than as joined text.
   */
  public static void dLog(String... msgs) {
    d(TAG, msgs);
  }
}
