/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the connection listener that the app implements.
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
