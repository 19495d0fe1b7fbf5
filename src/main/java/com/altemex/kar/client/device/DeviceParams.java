package com.altemex.kar.client.device;

/**
 * A robot named by its id and app key, as the older bind and unbind calls take it.
 */
public class DeviceParams {
    private String udid;
    private String dAppkey;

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
}
