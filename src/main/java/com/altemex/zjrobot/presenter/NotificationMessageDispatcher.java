package com.altemex.zjrobot.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.orhanobut.logger.Logger;

/**
 * Takes the push notification that the user opened the app from, once: the main screen reads it
 * when it opens and it is then forgotten.
 */
public class NotificationMessageDispatcher {
    public static String parseMiMessage(Context context) {
        String message = SharedPreferencesHelper.getMiNotificationMessage(context);
        if (!TextUtils.isEmpty(message)) {
            SharedPreferencesHelper.setMiNotificationMessage(context, "");
            Logger.d("opened from notification: " + message);
        }
        return message;
    }
}
