package com.altemex.zjrobot.model;

import com.altemex.kar.device.bean.DeviceUniqueInfo;

import java.util.List;

/**
 * What the feedback page is handed: who gives feedback (account id and name) and their robots.
 */
public class FeedbackParam {
    private String userId;
    private String userName;
    private List<DeviceUniqueInfo> dbList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDbList(List<DeviceUniqueInfo> dbList) {
        this.dbList = dbList;
    }
}
