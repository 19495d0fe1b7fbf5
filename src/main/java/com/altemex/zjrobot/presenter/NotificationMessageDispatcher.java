package com.altemex.zjrobot.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.ui.interact.InteractMessageFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;

/**
 * Takes the push notification that the user opened the app from, once: the main screen reads it
 * when it opens and it is then forgotten. A robot's or a member's message (its extras name its
 * kind) opens the message centre.
 */
public class NotificationMessageDispatcher {
    public static String parseMiMessage(Activity activity) {
        String message = SharedPreferencesHelper.getMiNotificationMessage(activity);
        if (!TextUtils.isEmpty(message)) {
            SharedPreferencesHelper.setMiNotificationMessage(activity, "");
            Logger.d("opened from notification: " + message);
            JsonObject extras = new JsonParser().parse(message).getAsJsonObject();
            if (extras.has("type")) {
                ActivityUtils.startActivity(activity, InteractMessageFragment.class);
            }
        }
        return message;
    }
}
