/*
 * Declares the two calls that start and stop sending Wi-Fi credentials to a device.
 */
package com.altemex.zjrobot.presenter.connectnet;

public interface SCconnectListener {
    void connect(String wifiSSID, String wifiPWD);
    void unConnect();
}
