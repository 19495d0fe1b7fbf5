package com.altemex.zjrobot.application;

import android.app.Application;

import com.altemex.zjrobot.model.DeviceInfo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.altemex.zjrobot.model.DeviceInfo;
import com.orhanobut.logger.Logger;

/**
 * The app's Application: keeps the one instance that the screens and managers reach through
 * {@link #getInstance()}.
 */
public class KarApplication extends Application {
    private static KarApplication instance;
    private DeviceInfo controlledDevice;

    public static KarApplication getInstance() {
        return instance;
    }

    /** The robot that the app controls now, or null before one is chosen. */
    public DeviceInfo getControlledDevice() {
        return controlledDevice;
    }

    public void setControlledDevice(DeviceInfo deviceInfo) {
        controlledDevice = deviceInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
