/*
 * Gathers every field of one robot in a single mutable holder whose setters store each value as
 * given, with no check or conversion.
 */
package com.altemex.zjrobot.model;

/**
 * The controlled robot, as the app keeps it: its binding, state and profile in one.
 */
public class DeviceInfo {
    /**
     * The identifying fields are plain text and stay null until set.
     */
    private String udid;
    private String dAppkey;
    private int role;
    private String adminKarAccount;
    /**
     * online and usbStatus are ints with no allowed values listed here; an unset one reads 0, so a
     * reader cannot tell unset from a reported 0.
     */
    private int online;
    /**
     * batPer is kept as text, not as a number, so any arithmetic on it needs a parse by the
     * caller, and that parse fails on null or non-numeric text.
     */
    private String batPer;
    private int usbStatus;
    private String imgVer;
    private String appVer;
    private String sdCard;
    private String sn;
    /**
     * sleepIdleTime has no unit fixed here and no range enforced, so zero or negative values are
     * stored as given.
     */
    private int sleepIdleTime;
    /**
     * The speaking voice is kept as an id and a name in two fields; setting one does not change
     * the other, so changing the voice means setting both.
     */
    private String ttsPronouncePersonId;
    private String ttsPronouncePersonName;
    /**
     * playMode is a bare int; the class keeps no list of allowed values.
     */
    private int playMode;
    /**
     * The profile fields from nickName on are text, birthday included, so no date parsing or
     * format check happens here.
     */
    private String nickName;
    private String bbName;
    private String gender;
    private String birthday;
    private String avatarURL;
    private String childId;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * getdAppkey and setdAppkey keep the lowercase d after get and set, and callers must use these
     * exact names.
     */
    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAdminKarAccount() {
        return adminKarAccount;
    }

    public void setAdminKarAccount(String adminKarAccount) {
        this.adminKarAccount = adminKarAccount;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getBatPer() {
        return batPer;
    }

    public void setBatPer(String batPer) {
        this.batPer = batPer;
    }

    public int getUsbStatus() {
        return usbStatus;
    }

    public void setUsbStatus(int usbStatus) {
        this.usbStatus = usbStatus;
    }

    public String getImgVer() {
        return imgVer;
    }

    public void setImgVer(String imgVer) {
        this.imgVer = imgVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getSdCard() {
        return sdCard;
    }

    public void setSdCard(String sdCard) {
        this.sdCard = sdCard;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getSleepIdleTime() {
        return sleepIdleTime;
    }

    public void setSleepIdleTime(int sleepIdleTime) {
        this.sleepIdleTime = sleepIdleTime;
    }

    public String getTtsPronouncePersonId() {
        return ttsPronouncePersonId;
    }

    public void setTtsPronouncePersonId(String ttsPronouncePersonId) {
        this.ttsPronouncePersonId = ttsPronouncePersonId;
    }

    public String getTtsPronouncePersonName() {
        return ttsPronouncePersonName;
    }

    public void setTtsPronouncePersonName(String ttsPronouncePersonName) {
        this.ttsPronouncePersonName = ttsPronouncePersonName;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
