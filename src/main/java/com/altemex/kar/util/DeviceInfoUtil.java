package com.altemex.kar.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The phone's id that the servers know it by: ANDROID_ID, or an id made once and kept.
 */
public class DeviceInfoUtil {
    public static String getPhoneID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("kar_sdk", Context.MODE_PRIVATE);
        id = prefs.getString("phoneId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("phoneId", id).apply();
        }
        return id;
    }
}
