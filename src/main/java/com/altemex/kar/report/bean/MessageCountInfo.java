package com.altemex.kar.report.bean;

/**
 * How many of the account's messages are unread.
 */
public class MessageCountInfo {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
