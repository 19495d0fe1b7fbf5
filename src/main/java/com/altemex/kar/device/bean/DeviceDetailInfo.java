/*
 * Carries a robot's profile as independent text fields, each with a plain getter and setter and no
 * checks.
 */
package com.altemex.kar.device.bean;

/**
 * A robot's profile: its nickname and avatar, and the child's name, gender and birthday.
 */
public class DeviceDetailInfo {
    private String udid;
    private String nickName;
    private String avatarURL;
    /**
     * The child's name, null until set like every field here.
     */
    private String bbName;
    private String gender;
    /**
     * Gender and birthday are both kept as raw strings, so no date pattern or set of allowed
     * values is enforced or parsed here.
     */
    private String birthday;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getBbName() {
        return bbName;
    }

    public void setBbName(String bbName) {
        this.bbName = bbName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
