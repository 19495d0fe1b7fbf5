package com.altemex.zjrobot.ui.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

/**
 * The chat UI's entry: set up once with the IM options.
 */
public class EaseUI {
    private static EaseUI instance;
    private Context appContext;
    private EMOptions options;

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /** True the first time, when it sets up; false when it was set up already. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (appContext != null) {
            return false;
        }
        appContext = context.getApplicationContext();
        this.options = options;
        return true;
    }
}
