package com.altemex.kar.communicate;

/**
 * Hears how registering with a push service ended: the platform and the phone's id there, or a
 * failure.
 */
public interface IRegisterPushListener {
    void registerSuccess(String platform, String deviceId);

    void registerFailed();
}
