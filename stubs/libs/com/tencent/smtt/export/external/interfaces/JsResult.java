/*
 * Stand-in for the Tencent X5 WebView (com.tencent.smtt), which no package registry serves: the
 * members the app calls, handed on to the platform WebView.
 */
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    private final android.webkit.JsResult result;

    JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public static JsResult of(android.webkit.JsResult result) {
        return new JsResult(result);
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
