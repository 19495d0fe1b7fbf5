/*
 * Keeps the SDK's values in one private preferences file, opened through the given Context on
 * every call with nothing cached, so each read sees the latest stored value. Strings go through
 * get and put. The time difference is stored as an int. The album and audio ids are stored as
 * their decimal text.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored state: the login's tokens and account, the controlled robot, the difference
 * between the phone's clock and the server's, and what is playing.
 */
public class SharedPreferencesHelper {
    /**
     * This is the preferences file that holds every key below, so changing it makes all earlier
     * stored values unreadable.
     */
    private static final String NAME = "kar_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // A key that was never stored reads as an empty string, not null.
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        // apply() writes to disk in the background, and a get in the same process right after
        // already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getAccessToken(Context context) {
        return get(context, "accessToken");
    }

    public static void setAccessToken(Context context, String accessToken) {
        put(context, "accessToken", accessToken);
    }

    public static String getFlushToken(Context context) {
        return get(context, "flushToken");
    }

    public static void setFlushToken(Context context, String flushToken) {
        put(context, "flushToken", flushToken);
    }

    public static String getLastKarAccount(Context context) {
        return get(context, "lastKarAccount");
    }

    public static void setLastKarAccount(Context context, String account) {
        put(context, "lastKarAccount", account);
    }

    /** Seconds that the phone's clock is ahead of the server's. */
    public static int getTimeDifference(Context context) {
        // Defaults to 0, so before any sync the request timestamps use the phone's clock as it is.
        // The timestamps subtract this value from the phone's seconds: a phone at 1000 s with a
        // difference of 5 sends 995.
        return prefs(context).getInt("timeDifference", 0);
    }

    public static void setTimeDifference(Context context, int seconds) {
        prefs(context).edit().putInt("timeDifference", seconds).apply();
    }

    public static String getDeviceUdid(Context context) {
        return get(context, "deviceUdid");
    }

    public static void setDeviceUdid(Context context, String udid) {
        put(context, "deviceUdid", udid);
    }

    public static String getDeviceAppkey(Context context) {
        return get(context, "deviceAppkey");
    }

    public static void setDeviceAppkey(Context context, String appkey) {
        put(context, "deviceAppkey", appkey);
    }

    public static void setCurrentAlbumId(Context context, long albumId) {
        // Stored through the string put, so 42 is kept as "42" and must be parsed back to a long
        // by whoever reads it.
        put(context, "currentAlbumId", String.valueOf(albumId));
    }

    public static void setCurrentAudioId(Context context, long audioId) {
        put(context, "currentAudioId", String.valueOf(audioId));
    }

    public static String getMiNotificationMessage(Context context) {
        return get(context, "miNotificationMessage");
    }

    public static void setMiNotificationMessage(Context context, String message) {
        put(context, "miNotificationMessage", message);
    }
}
