package com.altemex.uniotaserver.client;

/**
 * Told, on the main thread, what the OTA client's calls come to.
 */
public interface UniOTAManagerListener {
    void onResult(UniOTAResult result);

    void onError(UniOTAError uniOTAError);

    void onEvent(UniOTAEvent.Event event, UniOTAEvent uniOTAEvent);
}
