package com.altemex.zjrobot.view.music.setting;

import android.content.Context;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.view.music.OnBtnClickListener;

/**
 * When the robot goes to sleep when idle, in minutes (0: never).
 */
public class PopupWindowSetDeviceSleepTime extends SettingChoicePopupWindow {
    public PopupWindowSetDeviceSleepTime(Context context, OnBtnClickListener<Integer> listener, int sleepTime) {
        super(context, listener, sleepTime, R.array.sleep_choices, new int[]{0, 10, 20, 30, 60});
    }
}
