package com.altemex.zjrobot.util;

/**
 * An EventBus message between screens, named by its text.
 */
public class MessageEventUtils {
    private final String message;

    public MessageEventUtils(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
