package com.altemex.zjrobot.application;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The app's Application: keeps the one instance that the screens and managers reach through
 * {@link #getInstance()}.
 */
public class KarApplication extends Application {
    private static KarApplication instance;

    public static KarApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
