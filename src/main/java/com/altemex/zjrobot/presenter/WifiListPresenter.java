/*
 * Reads the phone's Wi-Fi state through the system WifiManager and turns it into WifiItemInfo
 * records for the setup screen. startScan only asks the system for a fresh scan. getScanResult
 * later reads whatever results the system holds, keeps the strongest entry per network name, sorts
 * them by signal and posts the list to the screen through the handler. getConnectWifi builds the
 * same kind of record for the current connection, borrowing the cipher code from a scan result of
 * the same name. Both paths share cipherType and item, so a cipher code means the same thing in
 * either place.
 */
package com.altemex.zjrobot.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.model.device.WifiItemInfo;
import com.altemex.zjrobot.ui.device.ConfigureWifiFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi networks that the phone sees, for the Wi-Fi setup screen: the one it is connected to,
 * and the scanned ones, strongest first, one per name.
 */
public class WifiListPresenter extends BasePresenter<ConfigureWifiFragment> {
    /**
     * getScanResult delivers its list through this handler instead of calling the view directly.
     */
    private final PausedHandler handler;
    private final WifiManager wifiManager;

    public WifiListPresenter(PausedHandler handler, ConfigureWifiFragment view) {
        this.handler = handler;
        attachView(view);
        // The manager comes from the application context, so it is tied to the app rather than to
        // the activity. The view must already be attached to an activity when the presenter is
        // built, or getActivity fails here.
        wifiManager = (WifiManager) view.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        // Only starts a scan. The results arrive later through getScanResult, which reads whatever
        // the system last stored.
        wifiManager.startScan();
    }

    /** Hands the scanned networks to the screen. */
    public void getScanResult() {
        // Keyed by network name, so access points that share a name collapse into one row. The
        // insertion order is lost again in the sort below.
        Map<String, WifiItemInfo> networks = new LinkedHashMap<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            // Hidden networks report an empty name and are skipped, so they never appear in the
            // list.
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            WifiItemInfo known = networks.get(result.SSID);
            // An earlier entry is replaced only by a stronger access point. Levels are negative
            // dBm, so -45 beats -70, and the BSSID, frequency and cipher of the -45 one are kept.
            if (known == null || known.getLevel() < result.level) {
                networks.put(result.SSID, item(result.SSID, result.BSSID, result.level, result.frequency,
                        cipherType(result.capabilities)));
            }
        }
        final List<WifiItemInfo> list = new ArrayList<>(networks.values());
        Collections.sort(list, new Comparator<WifiItemInfo>() {
            @Override
            public int compare(WifiItemInfo a, WifiItemInfo b) {
                // Sorts strongest first. For a = -70 and b = -45 this returns -45 - (-70) = 25,
                // which is positive, so -70 goes after -45.
                return b.getLevel() - a.getLevel();
            }
        });
        // The list is handed over on the handler's thread, whatever thread called getScanResult.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mView.showWifiList(list);
            }
        });
    }

    /** The network that the phone is connected to, or null. */
    public WifiItemInfo getConnectWifi() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means the phone has no configured connection. That case, and a
        // missing name, return null instead of an empty record.
        if (info == null || info.getNetworkId() == -1 || TextUtils.isEmpty(info.getSSID())) {
            return null;
        }
        // The connection info wraps the name in double quotes, while scan results don't. Removing
        // the quotes lets the name match the SSIDs below.
        String ssid = info.getSSID().replace("\"", "");
        // Stays 0 when no scan result has this name, so the connection then reads as cipher type
        // 0, the same code that cipherType gives a WPA network.
        int cipher = 0;
        // When several access points share the name, the last match in the scan list decides the
        // cipher.
        for (ScanResult result : wifiManager.getScanResults()) {
            if (ssid.equals(result.SSID)) {
                cipher = cipherType(result.capabilities);
            }
        }
        return item(ssid, info.getBSSID(), info.getRssi(), info.getFrequency(), cipher);
    }

    /**
     * Turns a capabilities string into a code. A string mentioning WPA gives 0; for example
     * "[WPA2-PSK-CCMP][ESS]" gives 0. A string mentioning WEP gives 1. Anything else gives 2, and
     * null does too.
     */
    private static int cipherType(String capabilities) {
        if (capabilities == null) {
            return 2;
        }
        if (capabilities.contains("WPA")) {
            return 0;
        }
        return capabilities.contains("WEP") ? 1 : 2;
    }

    private static WifiItemInfo item(String ssid, String bssid, int level, int frequency, int cipherType) {
        WifiItemInfo item = new WifiItemInfo();
        item.setSsid(ssid);
        item.setBssid(bssid);
        item.setLevel(level);
        item.setFrequency(frequency);
        item.setCipherType(cipherType);
        return item;
    }
}
