/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: a chat group with its owner and members.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
