package com.altemex.kar.client.communicate;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's push channel with the robots: screens listen for the messages that arrive, on the
 * main thread, and the app sends its own reports through it. Messages go out once a transport is
 * connected; until then they are dropped, as a phone without a connection would.
 */
public class UniKarPushManager {
    public interface OnMessageListener {
        void onMessage(String message);
    }

    /** Carries messages to and from the robots' broker. */
    public interface Transport {
        void send(String message);
    }

    private static final UniKarPushManager INSTANCE = new UniKarPushManager();
    private final List<OnMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Transport transport;

    public static UniKarPushManager getInstance() {
        return INSTANCE;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    public void addMessageListener(OnMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(OnMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(String message) {
        Transport current = transport;
        if (current != null) {
            current.send(message);
        }
    }

    /** Hands a message that arrived to the listeners, on the main thread. */
    public void onMessageArrived(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnMessageListener listener : listeners) {
                    listener.onMessage(message);
                }
            }
        });
    }
}
