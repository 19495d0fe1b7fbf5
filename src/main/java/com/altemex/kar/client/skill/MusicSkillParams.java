/*
 * Holds what a music request carries: the robot's udid and app key, a start index, and the track
 * as a MusicCommonInfo, which the setter keeps by reference.
 */
package com.altemex.kar.client.skill;

/**
 * Which robot a music request is for, what to play and where to start.
 */
public class MusicSkillParams {
    private String deviceUdid;
    private String deviceAppkey;
    /**
     * Stays 0 when never set.
     */
    private int jumpIndex;
    /**
     * Null until set, so callers that read the track's fields must check it first.
     */
    private MusicCommonInfo musicCommonInfo;

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public String getDeviceAppkey() {
        return deviceAppkey;
    }

    public void setDeviceAppkey(String deviceAppkey) {
        this.deviceAppkey = deviceAppkey;
    }

    public int getJumpIndex() {
        return jumpIndex;
    }

    public void setJumpIndex(int jumpIndex) {
        this.jumpIndex = jumpIndex;
    }

    public MusicCommonInfo getMusicCommonInfo() {
        return musicCommonInfo;
    }

    public void setMusicCommonInfo(MusicCommonInfo musicCommonInfo) {
        this.musicCommonInfo = musicCommonInfo;
    }
}
