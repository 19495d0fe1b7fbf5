package com.altemex.kar.base;

/**
 * Why a Retrofit request failed: the server's errorCode and message, or 9998 when the network
 * failed.
 */
public class ErrorMessage {
    public static final int NETWORK = 9998;
    private final int errorCode;
    private final String errorMessage;

    public ErrorMessage(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
