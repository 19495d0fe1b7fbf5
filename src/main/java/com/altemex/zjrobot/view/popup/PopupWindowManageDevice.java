package com.altemex.zjrobot.view.popup;

import android.app.Activity;

import com.altemex.zjrobot.model.device.DeviceAllInfo;

/**
 * The bound robots to switch between, from a page's header.
 */
public class PopupWindowManageDevice extends PopupWindowSelecteDevice {
    public interface OnDeviceSelectedListener extends PopupWindowSelecteDevice.OnDeviceSelectedListener {
    }

    public PopupWindowManageDevice(Activity activity, DeviceAllInfo info, OnDeviceSelectedListener listener) {
        super(activity, info, listener);
    }
}
