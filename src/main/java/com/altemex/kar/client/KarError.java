package com.altemex.kar.client;

/**
 * A failed request: a numeric error code (see {@link ErrorCode}) or the account server's
 * "uc_…" code, with its message.
 */
public class KarError {
    private TAGEnum tag;
    private int errorCode;
    private String ucerrorCode = "";
    private String errorMsg;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUcerrorCode() {
        return ucerrorCode;
    }

    public void setUcerrorCode(String ucerrorCode) {
        this.ucerrorCode = ucerrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
