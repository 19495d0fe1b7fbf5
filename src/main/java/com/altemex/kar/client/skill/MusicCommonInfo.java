/*
 * Plain holder of a track's fields, set and read one at a time through getters and setters with no
 * checks. Strings left unset stay null, and numbers stay 0.
 */
package com.altemex.kar.client.skill;

/**
 * A track as a favourite request names it.
 */
public class MusicCommonInfo {
    private String name;
    private String type;
    /**
     * A long, so ids past the int range still fit.
     */
    private long fID;
    /**
     * An int code passed on as given; nothing here limits its values.
     */
    private int userType;
    private String uid;
    private String rp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getfID() {
        return fID;
    }

    public void setfID(long fID) {
        this.fID = fID;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRp() {
        return rp;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }
}
