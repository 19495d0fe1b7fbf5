/*
 * getServerTimestamp sends an asynchronous GET to SERVER_DOMAIN plus /time/timestamp through
 * OkHttpUtils, tagged SERVER_TIMESTAMP, and relays its error or result to the app's callback.
 * setTimeDifference stores the phone's offset in SharedPreferencesHelper for the signing code to
 * read.
 */
package com.altemex.kar.client.util;

import android.content.Context;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;

/**
 * The server's clock: {@link #getServerTimestamp()} answers SERVER_TIMESTAMP with the server's
 * time in seconds as text, and {@link #setTimeDifference} keeps how far the phone is ahead, which
 * every signed request takes off its timestamp.
 */
public class UniKarUtilsManager {
    private final Context mContext;
    /**
     * Read when the answer arrives, not when the request starts, so a callback set or cleared in
     * between decides who hears it.
     */
    private UniKarCallback mCallback;

    public UniKarUtilsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setKarCallback(UniKarCallback callback) {
        mCallback = callback;
    }

    public void getServerTimestamp() {
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.SERVER_TIMESTAMP, "",
                KarConstants.SERVER_DOMAIN + "/time/timestamp", new UniKarInnerCallback() {
                    // Begin and end events are dropped, so the app hears only the outcome.
                    @Override
                    public void onEvent(KarEvent event) {
                    }

                    @Override
                    public void onError(KarError error) {
                        // With no callback set, the error is dropped.
                        if (mCallback != null) {
                            mCallback.onError(error);
                        }
                    }

                    @Override
                    public void onResult(KarResult result) {
                        // The result is passed on unchanged, so the app parses the timestamp text
                        // itself.
                        if (mCallback != null) {
                            mCallback.onResult(result);
                        }
                    }
                });
    }

    public void setTimeDifference(int seconds) {
        // Stored through the app context; for example, a phone 30 seconds ahead passes 30.
        SharedPreferencesHelper.setTimeDifference(mContext, seconds);
    }
}
