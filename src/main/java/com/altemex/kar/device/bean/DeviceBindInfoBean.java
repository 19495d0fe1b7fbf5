package com.altemex.kar.device.bean;

/**
 * The answer to binding a robot: errorCode 0 when bound, the server's message otherwise, and the account's role on the robot.
 */
public class DeviceBindInfoBean {
    private int errorCode;
    private String message;
    private String udid;
    private int role;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
