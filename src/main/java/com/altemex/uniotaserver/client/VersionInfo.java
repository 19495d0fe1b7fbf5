package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A version check: what is asked (the app's key, its version, the check's address) and, in a
 * result, the OTA server's answer as it came (returncode 1 when there is a newer version, with its
 * version, download address, size, MD5, release note and update type).
 */
public class VersionInfo {
    private String appkey;
    private String versionInfo;
    private String versionCheckUrl;
    private String answer = "{}";

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getVersionCheckUrl() {
        return versionCheckUrl;
    }

    public void setVersionCheckUrl(String versionCheckUrl) {
        this.versionCheckUrl = versionCheckUrl;
    }

    void setAnswer(String answer) {
        this.answer = answer;
    }

    /** The answer's fields, with the key and version that were asked about. */
    public String toJsonString() {
        try {
            return new JSONObject(answer).put("appkey", appkey).put("versionInfo", versionInfo).toString();
        } catch (JSONException e) {
            return answer;
        }
    }
}
