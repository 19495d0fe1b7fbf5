package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A failed version check or download: a code (1 the check, 2 the download) and what went wrong.
 */
public class UniOTAError {
    public static final int CHECK_FAILED = 1;
    public static final int DOWNLOAD_FAILED = 2;
    private final int code;
    private final String message;

    UniOTAError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("code", code).put("message", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
