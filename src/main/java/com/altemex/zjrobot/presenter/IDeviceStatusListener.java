package com.altemex.zjrobot.presenter;

/**
 * A screen that shows the controlled robot's state: online or not, playing, stopped or paused.
 */
public interface IDeviceStatusListener {
    void online();

    void offline();

    void playing();

    void stop();

    void pause();

    void onGetStatusComplete();
}
