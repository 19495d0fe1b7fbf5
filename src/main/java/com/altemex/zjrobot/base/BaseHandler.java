package com.altemex.zjrobot.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to its owner while the owner is still alive,
 * holding it weakly so that a pending message does not keep a closed screen.
 */
public class BaseHandler<T extends BaseHandler.BaseHandlerCallBack> extends Handler {
    public interface BaseHandlerCallBack {
        void callBack(Message message);
    }

    private final WeakReference<T> owner;

    public BaseHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    /** Sends the object to the owner under the given code. */
    public void sendMessage(Object obj, int what) {
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        T callBack = owner.get();
        if (callBack != null) {
            callBack.callBack(msg);
        }
    }
}
