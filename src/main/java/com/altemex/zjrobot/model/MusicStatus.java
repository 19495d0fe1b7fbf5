package com.altemex.zjrobot.model;

/**
 * The robot's play state (message 1008): which list it plays (plType) and whether it plays.
 */
public class MusicStatus {
    private int id;
    private String udid;
    private int plType;
    private int status;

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

    public int getPlType() {
        return plType;
    }

    public void setPlType(int plType) {
        this.plType = plType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
