package com.altemex.kar.device.bean;

/**
 * A robot bound to the account: its id, app key, the account's role on it (2: manager), its manager's account and the child it is set up for.
 */
public class DeviceUniqueInfo {
    private String udid;
    private String dAppkey;
    private int role;
    private String adminKarAccount;
    private String childID;

    public DeviceUniqueInfo() {
    }

    public DeviceUniqueInfo(String udid, String dAppkey) {
        this.udid = udid;
        this.dAppkey = dAppkey;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAdminKarAccount() {
        return adminKarAccount;
    }

    public void setAdminKarAccount(String adminKarAccount) {
        this.adminKarAccount = adminKarAccount;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }
}
