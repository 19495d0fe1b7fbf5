/*
 * An id and a name with a getter and setter each; unlike GeLingBookInfo's VersionBean it keeps no
 * selected flag, so a chosen version must be tracked elsewhere.
 */
package com.altemex.kar.audio.bean;

/**
 * A textbook version of the sound class.
 */
public class GelingSoundVersionBean {
    private int versionId;
    private String versionName;

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
