/*
 * A generic envelope that OkHttpUtils.postResult fills through Gson, using the TypeToken's type,
 * so T is whatever the caller's token names.
 */
package com.altemex.kar.device.bean;

/**
 * The business server's answer: errorCode 0 for success, its message, and the result.
 */
public class KarResponseInfo<T> {
    private int errorCode;
    private String message;
    /**
     * Null when the answer had no result. postResult also yields null for a nonzero errorCode, so
     * its callers cannot tell these two cases apart.
     */
    private T result;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
