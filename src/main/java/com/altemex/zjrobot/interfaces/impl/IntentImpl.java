/*
 * Wraps a UniKarCallback whose methods each post the call to a main-thread Handler. The check
 * happens when the posted task runs, not when it is queued, so a result that arrives before
 * detachView but runs after it is dropped. Both attachView and setIntentCallback must have been
 * called for anything to be delivered; the context is used only as an attached flag.
 */
package com.altemex.zjrobot.interfaces.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.zjrobot.interfaces.IntentCallback;

/**
 * Hands a manager's callbacks, which may come on any thread, to the screen's {@link IntentCallback}
 * on the main thread, and drops them once the screen has detached.
 */
public class IntentImpl {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context view;
    private IntentCallback intentCallback;

    /**
     * Hand this object to a manager; the callback it reaches is read when each task runs, so the
     * one set most recently receives it.
     */
    public final UniKarCallback uniKarCallback = new UniKarCallback() {
        @Override
        public void onEvent(final KarEvent event) {
            post(new Runnable() {
                @Override
                public void run() {
                    intentCallback.onEvent(event);
                }
            });
        }

        @Override
        public void onError(final KarError error) {
            post(new Runnable() {
                @Override
                public void run() {
                    intentCallback.onError(error);
                }
            });
        }

        @Override
        public void onResult(final KarResult result) {
            post(new Runnable() {
                @Override
                public void run() {
                    intentCallback.onResult(result);
                }
            });
        }
    };

    public void attachView(Context view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void setIntentCallback(IntentCallback intentCallback) {
        this.intentCallback = intentCallback;
    }

    private void post(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A call that fails this check is not queued again; it is lost.
                if (view != null && intentCallback != null) {
                    call.run();
                }
            }
        });
    }
}
