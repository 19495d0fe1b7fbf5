package com.altemex.zjrobot.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.altemex.zjrobot.application.KarApplication;

import java.util.Locale;

/**
 * The app's own stored state: the login (flush token, its expiry in milliseconds, account id, the
 * phone number last used) and the track last played.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "zjrobot";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setflushToken(Context context, String flushToken) {
        prefs(context).edit().putString("flushToken", flushToken).apply();
    }

    public static long getflushTokenTime(Context context) {
        return prefs(context).getLong("flushTokenTime", 0L);
    }

    public static void setflushTokenTime(Context context, long time) {
        prefs(context).edit().putLong("flushTokenTime", time).apply();
    }

    public static String getAccountId(Context context) {
        return prefs(context).getString("accountId", "");
    }

    public static void setAccountId(Context context, String accountId) {
        prefs(context).edit().putString("accountId", accountId).apply();
    }

    /** The phone number last logged in with, or "0" when there is none. */
    public static String getUserPhoneNumber(Context context) {
        return prefs(context).getString("userPhoneNumber", "0");
    }

    public static void setUserPhoneNumber(Context context, String phoneNumber) {
        prefs(context).edit().putString("userPhoneNumber", phoneNumber).apply();
    }

    public static long getPlayFid() {
        return prefs(KarApplication.getInstance()).getLong("playFid", -1L);
    }

    public static void savePlayFid(long fid) {
        prefs(KarApplication.getInstance()).edit().putLong("playFid", fid).apply();
    }

    /** Whether the phone is set to traditional Chinese (Taiwan). */
    public static boolean isTWLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return "TW".equals(locale.getCountry());
    }
}
