/*
 * Stand-in for the Tencent X5 WebView (com.tencent.smtt), which no package registry serves: the
 * members the app calls, handed on to the platform WebView.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
