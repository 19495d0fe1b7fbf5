package com.altemex.zjrobot.presenter.chat;

/**
 * The outcome of creating a family chat group: its id and name, and 0 when the business server
 * registered it.
 */
public class ChatCreateGroupEvent {
    private final String groupId;
    private final String groupName;
    private final int result;

    public ChatCreateGroupEvent(String groupId, String groupName, int result) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.result = result;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getResult() {
        return result;
    }
}
