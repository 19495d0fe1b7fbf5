/*
 * Read-only holder, with getters only, of a group id and its robot list, as
 * KarChatManager.queryDevice returns one per requested group.
 */
package com.altemex.kar.chat.bean;

import java.util.List;

/**
 * A family chat group's robots.
 */
public class GroupDeviceInfo {
    private String groupId;
    private List<DeviceInfo> devices;

    public String getGroupId() {
        return groupId;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
