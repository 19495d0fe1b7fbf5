package com.altemex.kar.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server's answer to one request: the request's tag and the answer's JSON as it came.
 */
public class KarResult {
    private TAGEnum tag;
    private String origResult;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public String getOrigResult() {
        return origResult;
    }

    public void setOrigResult(String origResult) {
        this.origResult = origResult;
    }

    /** The "message" of the answer, or "" when it has none. */
    public String getMessage() {
        try {
            return new JSONObject(origResult).optString("message");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}
