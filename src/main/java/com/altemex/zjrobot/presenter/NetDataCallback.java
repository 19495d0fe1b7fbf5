package com.altemex.zjrobot.presenter;

/**
 * Receives data that a request brought back.
 */
public interface NetDataCallback<D> {
    void onCallBack(D data);
}
