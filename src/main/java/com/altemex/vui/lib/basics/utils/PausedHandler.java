package com.altemex.vui.lib.basics.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A main-thread handler that holds what is posted to it while its screen is paused and runs it,
 * in order, when the screen resumes.
 */
public class PausedHandler extends Handler {
    private final List<Message> held = new ArrayList<>();
    private boolean paused;

    public PausedHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (paused) {
            held.add(Message.obtain(msg));
        } else {
            super.dispatchMessage(msg);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        List<Message> messages = new ArrayList<>(held);
        held.clear();
        for (Message msg : messages) {
            super.dispatchMessage(msg);
            msg.recycle();
        }
    }
}
