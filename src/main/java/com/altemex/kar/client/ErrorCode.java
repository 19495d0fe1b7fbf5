package com.altemex.kar.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the error code out of a server's answer. The business server answers
 * {@code {"errorCode":0,...}}; the account server answers {@code {"returnCode":"uc_0000",
 * "message":...}}.
 */
public class ErrorCode {
    public static final int OK = 0;
    public static final int NETWORK = 9998;
    public static final int UNKNOWN = 9999;

    /** The answer's code: an Integer, a "uc_…" String, or UNKNOWN when the answer is not JSON. */
    public static Object getErrorCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("returnCode")) {
                return object.getString("returnCode");
            }
            return object.optInt("errorCode", UNKNOWN);
        } catch (JSONException | NullPointerException e) {
            return UNKNOWN;
        }
    }

    public static String errorMsg(int code) {
        switch (code) {
            case OK:
                return "";
            case NETWORK:
                return "Network error";
            default:
                return "Server error (" + code + ")";
        }
    }

    /** The account server's message for a failed request. */
    public static String parseUCErrorMsg(String json) {
        try {
            return new JSONObject(json).optString("message");
        } catch (JSONException e) {
            return "";
        }
    }
}
