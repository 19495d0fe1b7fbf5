/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: groups in memory. A group's events (an invitation
 * to a member, an application to the owner) are told to the user that they are for: at once when
 * that user is logged in on the phone, else when the user next logs in.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    /** Each user's events that wait for the user's next login. */
    private final Map<String, List<Event>> pending = new HashMap<>();

    private interface Event {
        void tell(EMGroupChangeListener listener);
    }

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        // one app runs on this phone: a listener replaces the one of its class that an earlier start left
        for (EMGroupChangeListener old : listeners) {
            if (old.getClass() == listener.getClass()) {
                listeners.remove(old);
            }
        }
        listeners.add(listener);
    }

    private void tell(String user, Event event) {
        if (user.equals(client.getCurrentUser())) {
            for (EMGroupChangeListener listener : listeners) {
                event.tell(listener);
            }
        } else {
            synchronized (pending) {
                if (!pending.containsKey(user)) {
                    pending.put(user, new ArrayList<Event>());
                }
                pending.get(user).add(event);
            }
        }
    }

    /** The user has logged in: the events that waited for the user are told. */
    void loggedIn(String user) {
        List<Event> events;
        synchronized (pending) {
            events = pending.remove(user);
        }
        if (events != null) {
            for (Event event : events) {
                tell(user, event);
            }
        }
    }

    public EMGroup createGroup(String groupName, String desc, String[] members, final String reason,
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
                final EMGroup invited = group;
                tell(member, new Event() {
                    @Override
                    public void tell(EMGroupChangeListener listener) {
                        listener.onInvitationReceived(invited.getGroupId(), invited.getGroupName(), invited.getOwner(), reason);
                    }
                });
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
    public void applyJoinToGroup(String groupId, final String reason) throws HyphenateException {
        final String applicant = client.requireUser();
        final EMGroup group = getGroupFromServer(groupId);
        tell(group.getOwner(), new Event() {
            @Override
            public void tell(EMGroupChangeListener listener) {
                listener.onApplicationReceived(group.getGroupId(), group.getGroupName(), applicant, reason);
            }
        });
    }

    /** The owner lets the applicant in; the applicant's listeners hear of it. */
    public void acceptApplication(final String username, String groupId) throws HyphenateException {
        final EMGroup group = getGroupFromServer(groupId);
        synchronized (client.groups) {
            if (!group.members.contains(username)) {
                group.members.add(username);
            }
        }
        tell(username, new Event() {
            @Override
            public void tell(EMGroupChangeListener listener) {
                listener.onApplicationAccept(group.getGroupId(), group.getGroupName(), group.getOwner());
            }
        });
    }

    public void loadAllGroups() {
    }
}
