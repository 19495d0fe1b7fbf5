/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: groups in memory. Creating a group invites its
 * members, whose listeners hear of it.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private final EMClient client;
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public EMGroup createGroup(String groupName, String desc, String[] members, String reason,
                               EMGroupOptions options) throws HyphenateException {
        String owner = client.requireUser();
        if (members != null && members.length + 1 > options.maxUsers) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "too many members");
        }
        EMGroup group;
        synchronized (client.groups) {
            group = new EMGroup(String.valueOf(100000 + client.groups.size()), groupName, owner);
            group.members.add(owner);
            client.groups.put(group.getGroupId(), group);
        }
        if (members != null) {
            for (String member : members) {
                for (EMGroupChangeListener listener : listeners) {
                    listener.onInvitationReceived(group.getGroupId(), groupName, owner, reason);
                }
                synchronized (client.groups) {
                    group.members.add(member);
                }
            }
        }
        return group;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        synchronized (client.groups) {
            EMGroup group = client.groups.get(groupId);
            if (group == null) {
                throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
            }
            return group;
        }
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = client.requireUser();
        List<EMGroup> joined = new ArrayList<>();
        synchronized (client.groups) {
            for (EMGroup group : client.groups.values()) {
                if (group.members.contains(user)) {
                    joined.add(group);
                }
            }
        }
        return joined;
    }

    /** Asks the group's owner to let the current user in; the owner's listeners hear of it. */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        String applicant = client.requireUser();
        EMGroup group = getGroupFromServer(groupId);
        for (EMGroupChangeListener listener : listeners) {
            listener.onApplicationReceived(group.getGroupId(), group.getGroupName(), applicant, reason);
        }
    }

    public void loadAllGroups() {
    }
}
