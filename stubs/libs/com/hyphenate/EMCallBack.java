/*
 * Stand-in for the Hyphenate (Easemob) IM SDK, which no package registry serves: the members the
 * app calls, with accounts, groups and messages kept in memory in this process.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
