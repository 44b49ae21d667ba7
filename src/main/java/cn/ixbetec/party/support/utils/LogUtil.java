package cn.ixbetec.party.support.utils;

import android.util.Log;

/**
 * Log打印工具
 */
public class LogUtil {
    /**
     * Default tag for the overloads without a tag. Filter logcat on it.
     */
    public static final String TAG = "test_log";


    /**
     * 打印一条默认tag的log
     * @param msg log主体
     */
    public static void showLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 打印一条指定tag的log
     *
     * @param tag  tag
     * @param msg log主体
     */
    public static void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 打印一条默认tag的错误log
     * @param throwable 错误堆栈
     */
    public static void showError(Throwable throwable) {
        // throwable must not be null, because getMessage is called on it.
        Log.e(TAG, throwable.getMessage(), throwable);
    }

    /**
     * 打印一条指定tag的错误log
     *
     * @param tag tag
     * @param throwable 错误堆栈
     */
    public static void showError(String tag, Throwable throwable) {
        Log.e(tag, throwable.getMessage(), throwable);
    }

}
