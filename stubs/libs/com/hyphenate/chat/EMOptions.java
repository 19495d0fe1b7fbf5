/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the client's options, kept as set.
 */
package com.hyphenate.chat;

/**
 * The settings are only stored, and nothing here acts on them, whereas the SDK's client is
 * configured by its options.
 */
public class EMOptions {
    private boolean acceptInvitationAlways;
    private boolean autoAcceptGroupInvitation;
    private boolean autoLogin;
    private boolean sortMessageByServerTime;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }

    public boolean isAutoAcceptGroupInvitation() {
        return autoAcceptGroupInvitation;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setSortMessageByServerTime(boolean value) {
        sortMessageByServerTime = value;
    }
}
