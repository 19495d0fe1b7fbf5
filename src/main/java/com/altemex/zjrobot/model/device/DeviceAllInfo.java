/*
 * Bundles three lists about the account's robots in one holder; each setter stores the list
 * reference as given.
 */
package com.altemex.zjrobot.model.device;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import java.util.List;

/**
 * The bound robots of the account, with their states and profiles, in the same order.
 */
public class DeviceAllInfo {
    /**
     * No code here keeps the three lists the same length; pairing entries by index relies on
     * whoever sets them.
     */
    private List<DeviceUniqueInfo> uniqueInfoList;
    private List<DeviceBaseInfo> baseInfos;
    private List<DeviceDetailInfo> detailInfos;

    /**
     * Returns the stored list itself, so changes made through it show in this holder.
     */
    public List<DeviceUniqueInfo> getUniqueInfoList() {
        return uniqueInfoList;
    }

    public void setUniqueInfoList(List<DeviceUniqueInfo> uniqueInfoList) {
        this.uniqueInfoList = uniqueInfoList;
    }

    public List<DeviceBaseInfo> getBaseInfos() {
        return baseInfos;
    }

    public void setBaseInfos(List<DeviceBaseInfo> baseInfos) {
        this.baseInfos = baseInfos;
    }

    public List<DeviceDetailInfo> getDetailInfos() {
        return detailInfos;
    }

    public void setDetailInfos(List<DeviceDetailInfo> detailInfos) {
        this.detailInfos = detailInfos;
    }
}
