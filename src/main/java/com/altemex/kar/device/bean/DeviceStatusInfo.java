/*
 * Holds two int flags for one robot with plain accessors; nothing converts them to booleans.
 */
package com.altemex.kar.device.bean;

/**
 * Whether a robot is online and playing.
 */
public class DeviceStatusInfo {
    private String udid;
    private int online;
    /**
     * Zero when never set, the same as a reported zero.
     */
    private int playing;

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

    public int getPlaying() {
        return playing;
    }

    public void setPlaying(int playing) {
        this.playing = playing;
    }
}
