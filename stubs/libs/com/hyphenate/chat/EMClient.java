/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the client, with its accounts (name and password),
 * the logged-in user, and the groups and messages, all in memory; the connection's listeners hear
 * when the server drops the logged-in account.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps accounts, the logged-in user, groups and messages only in this process's memory, so none
 * of it lasts across restarts, unlike the SDK, which works through its server.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    final Map<String, EMGroup> groups = new LinkedHashMap<>();
    final List<EMMessage> messages = new ArrayList<>();
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private volatile String currentUser;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here; the SDK uses it to turn on its logging.
     */
    public void setDebugMode(boolean debug) {
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "empty user name");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user " + username + " exists");
        }
        accounts.put(username, password);
    }

    /**
     * Checks and calls back at once on the caller's thread, whereas the SDK logs in
     * asynchronously.
     */
    public void login(String username, String password, EMCallBack callBack) {
        String stored;
        synchronized (this) {
            stored = accounts.get(username);
        }
        if (stored == null) {
            callBack.onError(EMError.USER_NOT_FOUND, "user " + username + " not found");
        } else if (!stored.equals(password)) {
            callBack.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong password");
        } else {
            currentUser = username;
            callBack.onSuccess();
            groupManager.loggedIn(username);
        }
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Not the SDK's: the server drops the logged-in account, as removed (EMError.USER_REMOVED) or
     * logged in on another phone (EMError.USER_LOGIN_ANOTHER_DEVICE); the listeners hear of it.
     */
    public void drop(int error) {
        currentUser = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(EMError.USER_AUTHENTICATION_FAILED, "not logged in");
        }
        return user;
    }
}
