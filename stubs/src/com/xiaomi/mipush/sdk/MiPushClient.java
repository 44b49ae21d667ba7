package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * A plain stand-in for Xiaomi's push SDK client (com.xiaomi.mipush.sdk.MiPushClient, not on any registry here),
 * written from its one caller, MiPushUtil: registering and setting an alias do nothing, and no push ever arrives.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }
}
