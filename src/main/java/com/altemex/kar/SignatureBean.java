/*
 * Holds ten string fields, each with a plain getter and setter and no other logic, so a value
 * stays null until a caller sets it and each setter simply replaces the last value. Nothing here
 * checks, trims or joins the values; the bean only carries them from whoever fills it to whoever
 * reads them.
 */
package com.altemex.kar;

/**
 * The fields of a signed account request; {@link com.altemex.kar.util.SignatureUtil} fills in what
 * the caller left out and signs them.
 */
public class SignatureBean {
    private String subsystemId;
    private String clientId;
    /**
     * The timestamp is kept as text here, while TCL keeps its timestamp as a long, so moving a
     * value between the two needs a conversion.
     */
    private String timestamp;
    private String mobileNum;
    private String veriCode;
    private String password;
    private String account;
    private String accessToken;
    private String flushToken;
    /**
     * Starts null and only holds a signature once setSignature is called; nothing here keeps it in
     * step with the other fields, so changing a field after signing leaves the stored signature as
     * it was.
     */
    private String signature;

    public String getSubsystemId() {
        return subsystemId;
    }

    public void setSubsystemId(String subsystemId) {
        this.subsystemId = subsystemId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFlushToken() {
        return flushToken;
    }

    public void setFlushToken(String flushToken) {
        this.flushToken = flushToken;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
