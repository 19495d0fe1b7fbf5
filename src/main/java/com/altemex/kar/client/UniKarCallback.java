package com.altemex.kar.client;

/**
 * What a client manager reports to the app.
 */
public interface UniKarCallback {
    void onEvent(KarEvent event);

    void onError(KarError error);

    void onResult(KarResult result);
}
