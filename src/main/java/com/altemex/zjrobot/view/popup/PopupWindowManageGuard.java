package com.altemex.zjrobot.view.popup;

import android.app.Activity;

import com.altemex.zjrobot.model.device.DeviceAllInfo;

/**
 * The bound robots to switch between, from the guard and robot pages' titles.
 */
public class PopupWindowManageGuard extends PopupWindowManageDevice {
    public PopupWindowManageGuard(Activity activity, DeviceAllInfo info, OnDeviceSelectedListener listener) {
        super(activity, info, listener);
    }
}
