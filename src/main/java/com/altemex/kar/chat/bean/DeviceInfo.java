package com.altemex.kar.chat.bean;

/**
 * A robot in a family chat group: its id, name and picture.
 */
public class DeviceInfo {
    private String udid;
    private String nickname;
    private String icon;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
