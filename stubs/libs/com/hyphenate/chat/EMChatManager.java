/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: sends messages into the in-memory conversations,
 * and prints each one that it carries.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void sendMessage(EMMessage message) {
        message.setFrom(client.getCurrentUser());
        synchronized (client.messages) {
            client.messages.add(message);
        }
        System.out.println("[im] message from " + message.getFrom() + " to " + message.getTo() + ": "
                + message.getText() + " " + message.attributes);
    }

    /** The messages sent to or by a user or group, oldest first. */
    public List<EMMessage> getConversation(String id) {
        List<EMMessage> list = new ArrayList<>();
        synchronized (client.messages) {
            for (EMMessage message : client.messages) {
                if (id.equals(message.getTo()) || id.equals(message.getFrom())) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    public void loadAllConversations() {
    }
}
