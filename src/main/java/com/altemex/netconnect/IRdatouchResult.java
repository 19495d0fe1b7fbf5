package com.altemex.netconnect;

import java.net.InetAddress;

/**
 * A robot that took the Wi-Fi credentials (its id as the bssid, and its address), or, when
 * {@link #isSuc()} is false, the end of a setup that no robot answered.
 */
public interface IRdatouchResult {
    boolean isSuc();

    boolean isCancelled();

    String getBssid();

    InetAddress getInetAddress();
}
