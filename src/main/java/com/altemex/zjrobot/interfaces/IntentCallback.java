package com.altemex.zjrobot.interfaces;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;

/**
 * A screen's side of a client manager's callback; {@link com.altemex.zjrobot.interfaces.impl.IntentImpl}
 * calls it on the main thread while the screen is attached.
 */
public interface IntentCallback {
    void onResult(KarResult karResult);

    void onError(KarError karError);

    void onEvent(KarEvent karEvent);
}
