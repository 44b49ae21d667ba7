package cn.ixbetec.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * This device's id: the Android id, or a random one when there is none; kept once made, so it stays the same.
 */
public class DeviceIdProvider {

    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        // A stored id always wins over the Android id, so the value stays the same for as long as
        // the preferences survive.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) id = UUID.randomUUID().toString();
            // The stored value is written once, when it is first made; apply() writes it in the
            // background.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
