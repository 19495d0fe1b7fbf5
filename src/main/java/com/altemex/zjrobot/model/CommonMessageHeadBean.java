/*
 * Holds the head of a server answer as two separate codes, a numeric errorCode and a text
 * returnCode, plus a message; each setter stores its value unchecked, and unset fields read 0 or
 * null.
 */
package com.altemex.zjrobot.model;

/**
 * The head of a server's answer: its code and message.
 */
public class CommonMessageHeadBean {
    private int errorCode;
    private String returnCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
