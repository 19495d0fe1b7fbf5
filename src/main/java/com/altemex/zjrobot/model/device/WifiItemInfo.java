package com.altemex.zjrobot.model.device;

/**
 * A Wi-Fi network that the phone sees: its name, access point, signal, frequency in MHz, and cipher (0 WPA, 1 WEP, 2 open).
 */
public class WifiItemInfo {
    private String ssid;
    private String bssid;
    private int level;
    private int frequency;
    private int cipherType;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getCipherType() {
        return cipherType;
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
    }
}
