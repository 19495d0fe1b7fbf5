/*
 * Holds one robot's reported state as plain fields with a getter and setter each. Nothing here
 * checks, converts or defaults a value, so every field is null or zero until it is set.
 */
package com.altemex.kar.device.bean;

/**
 * A robot's state as it reports it: online (1) or not, battery, versions, storage, settings and what it plays.
 */
public class DeviceBaseInfo {
    private String udid;
    /**
     * Kept as an int, not a boolean, and never reduced to online or offline here, so a caller
     * compares it against 1 itself.
     */
    private int online;
    /**
     * The battery level stays text, so parsing it as a number and checking its range are the
     * caller's work; a missing value stays null.
     */
    private String batPer;
    private int usbStatus;
    private String imgVer;
    private String appVer;
    private String sdCard;
    private String sn;
    /**
     * Both times are stored as text, in whatever unit the report carries; nothing here converts
     * them to minutes or milliseconds.
     */
    private String sleepIdleTime;
    private String shutdownTime;
    /**
     * The voice id and its display name are set separately, so nothing keeps the two consistent
     * with each other.
     */
    private String ttsPronouncePersonId;
    private String ttsPronouncePersonName;
    /**
     * Zero when never set, which a reader cannot tell apart from a reported 0.
     */
    private int playMode;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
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

    public String getSleepIdleTime() {
        return sleepIdleTime;
    }

    public void setSleepIdleTime(String sleepIdleTime) {
        this.sleepIdleTime = sleepIdleTime;
    }

    public String getShutdownTime() {
        return shutdownTime;
    }

    public void setShutdownTime(String shutdownTime) {
        this.shutdownTime = shutdownTime;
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
}
