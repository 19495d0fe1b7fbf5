package com.altemex.kar.tts.bean;

import java.io.Serializable;

/**
 * The state of making the family's own voice for the robot.
 */
public class CttsStatusBean implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
