/*
 * Registers the app with the Xiaomi push client and sets the device id as its alias. This happens
 * only when called from the app's main process, found by matching the current pid and package name
 * against the running processes.
 */
package cn.ixbetec.party.support.utils;

import android.app.ActivityManager;
import android.content.Context;

import cn.ixbetec.cache.ContextHolder;
import cn.ixbetec.common.utils.DeviceIdProvider;

import com.socks.library.KLog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushUtil {

    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static void init(Context context) {
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
            // The alias is the id from DeviceIdProvider, so a push can target this device. The
            // same id is built again for the log line below.
            MiPushClient.setAlias(context, new DeviceIdProvider(ContextHolder.getContext()).getDeviceId(), null);
            KLog.d("MiPush----->", "DeviceId----->" + new DeviceIdProvider(ContextHolder.getContext()).getDeviceId());
        }
    }

    // 只在主进程中初始化推送
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
