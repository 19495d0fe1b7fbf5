package com.altemex.zjrobot.model;

import com.altemex.kar.device.bean.DeviceInteractInfo;

/**
 * An entry of the interaction history list: a request with the robot's answer, or the robot going online or offline.
 */
public class InteractMultipleModel {
    private int itemType;
    private DeviceInteractInfo info;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public DeviceInteractInfo getInfo() {
        return info;
    }

    public void setInfo(DeviceInteractInfo info) {
        this.info = info;
    }
}
