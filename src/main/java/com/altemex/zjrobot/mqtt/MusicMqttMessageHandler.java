package com.altemex.zjrobot.mqtt;

import android.graphics.drawable.AnimationDrawable;

import com.altemex.zjrobot.util.DeviceMgrUtils;

/**
 * Keeps a screen's "now playing" animation in step with the robot: it runs while the robot plays
 * (as the last push message left the cached play state) and stops otherwise.
 */
public class MusicMqttMessageHandler {
    public static void handleMttMessage(String message, AnimationDrawable animation) {
        if (animation == null) {
            return;
        }
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            animation.start();
        } else {
            animation.stop();
        }
    }
}
