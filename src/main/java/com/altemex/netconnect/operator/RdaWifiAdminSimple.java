package com.altemex.netconnect.operator;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's current Wi-Fi connection, as the setup sends it.
 */
public class RdaWifiAdminSimple {
    private final WifiManager wifiManager;

    public RdaWifiAdminSimple(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The name to send: the given one, without the quotes that Android puts around names. */
    public String getWifiConnectedSsidAscii(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The access point that the phone is connected to, or null. */
    public String getWifiConnectedBssid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
