package com.altemex.kar.version.bean;

/**
 * A released version of the app: its id, the day it came out and its headline.
 */
public class VersionInfo {
    private int versionID;
    private String updateDate;
    private String headline;

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }
}
