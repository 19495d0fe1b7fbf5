/*
 * Passes saves and deletes to the shared DemoDBManager, handing over the context it was built with
 * on each call.
 */
package com.altemex.zjrobot.dao.chat;

import android.content.Context;

import com.altemex.zjrobot.model.chat.InviteMessage;

/**
 * Saves and removes received invitations in the chat database.
 */
public class InviteMessgeDao {
    private final Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }

    public void saveMessage(InviteMessage message) {
        DemoDBManager.getInstance().saveMessage(context, message);
    }

    public void deleteMessage(String groupId, String from) {
        // Null ids become empty text, so that no null is bound as a selection argument.
        DemoDBManager.getInstance().deleteMessage(context, groupId == null ? "" : groupId, from == null ? "" : from);
    }
}
