/*
 * Adds account fields to the tag and raw JSON that KarResult already holds. Only the setters fill
 * these fields, so any field left unset stays null, or 0 for the numbers.
 */
package com.altemex.kar.client.account;

import com.altemex.kar.client.KarResult;

/**
 * An account request's result: the registered user's name and passport id, or the logged-in
 * account with its tokens and their validity in seconds.
 */
public class AccountResult extends KarResult {
    private String userName;
    private String passportId;
    /**
     * Held as an int, unlike the string ids above it.
     */
    private int karAccount;
    /**
     * Each token is paired with a validity field of its own; the flush pair and the access pair
     * are set independently.
     */
    private String flushToken;
    /**
     * A long, so validity counts beyond the int range still fit.
     */
    private long flushTKValidTime;
    private String accessToken;
    /**
     * Stays 0 when the answer gave no access token validity.
     */
    private long accessTKValidTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public int getKarAccount() {
        return karAccount;
    }

    public void setKarAccount(int karAccount) {
        this.karAccount = karAccount;
    }

    public String getFlushToken() {
        return flushToken;
    }

    public void setFlushToken(String flushToken) {
        this.flushToken = flushToken;
    }

    public long getFlushTKValidTime() {
        return flushTKValidTime;
    }

    public void setFlushTKValidTime(long flushTKValidTime) {
        this.flushTKValidTime = flushTKValidTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessTKValidTime() {
        return accessTKValidTime;
    }

    public void setAccessTKValidTime(long accessTKValidTime) {
        this.accessTKValidTime = accessTKValidTime;
    }
}
