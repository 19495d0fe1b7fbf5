package com.altemex.zjrobot.mqtt;

/**
 * How far the robot is into the track (message 1012), in percent.
 */
public class AudioProgressBean {
    private int id;
    private String udid;
    private int progress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
