/*
 * Offers five shutdown timings whose values map row by row to the labels. A current value of 30
 * checks the third row, and tapping the fourth row reports 60.
 */
package com.altemex.zjrobot.view.music.setting;

import android.content.Context;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.view.music.OnBtnClickListener;

/**
 * The robot's shutdown timer, in minutes (0: off).
 */
public class PopupWindowSetDeviceShutdownTiming extends SettingChoicePopupWindow {
    public PopupWindowSetDeviceShutdownTiming(Context context, OnBtnClickListener<Integer> listener, int timing) {
        super(context, listener, timing, R.array.shutdown_choices, new int[]{0, 15, 30, 60, 90});
    }
}
