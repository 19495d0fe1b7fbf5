/*
 * Offers the child lock as a two-row choice. A current value of 1 checks the second row, and
 * tapping the first row reports 0.
 */
package com.altemex.zjrobot.view.music.setting;

import android.content.Context;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.view.music.OnBtnClickListener;

/**
 * The robot's child lock: 0 off, 1 on.
 */
public class PopupWindowSetDeviceKidLock extends SettingChoicePopupWindow {
    public PopupWindowSetDeviceKidLock(Context context, OnBtnClickListener<Integer> listener, int lockType) {
        super(context, listener, lockType, R.array.kid_lock_choices, new int[]{0, 1});
    }
}
