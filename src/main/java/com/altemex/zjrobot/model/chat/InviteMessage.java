/*
 * Carries one received invitation or application as a mutable holder whose fields DemoDBManager
 * copies, field by field, into one table row.
 */
package com.altemex.zjrobot.model.chat;

/**
 * A group invitation or join application that the user received.
 */
public class InviteMessage {
    /**
     * Rows store the ordinals of these constants, so reordering them or inserting one before
     * another changes what numbers already stored mean.
     */
    public enum InviteMesageStatus {
        /** Invited into a group. */
        GROUPINVITATION,
        /** Someone applied to join the user's group. */
        BEAPPLYED
    }

    /**
     * Stored in the username column, which is also the column deleteMessage matches the sender
     * against.
     */
    private String from;
    /**
     * Held as a long and stored unchanged in an INTEGER column; no unit is set here.
     */
    private long time;
    private String reason;
    private InviteMesageStatus status;
    private String groupId;
    private String groupName;
    private String groupInviter;
    /**
     * An int, not a boolean, stored unchanged in the isread column.
     */
    private int isRead;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
