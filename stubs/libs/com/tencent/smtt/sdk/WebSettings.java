/*
 * Stand-in for the Tencent X5 WebView (com.tencent.smtt), which no package registry serves: the
 * members the app calls, handed on to the platform WebView.
 */
package com.tencent.smtt.sdk;

public class WebSettings {
    public enum PluginState {
        ON, ON_DEMAND, OFF
    }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setPluginState(PluginState state) {
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }
}
