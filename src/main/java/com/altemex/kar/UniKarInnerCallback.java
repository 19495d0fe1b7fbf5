package com.altemex.kar;

import com.altemex.kar.client.KarEvent;

/**
 * The callback that {@link com.altemex.kar.util.OkHttpUtils} answers a request through. Hearing a
 * request's events (started, finished) is optional: by default they are dropped.
 */
public interface UniKarInnerCallback extends com.altemex.kar.client.UniKarCallback {
    @Override
    default void onEvent(KarEvent event) {
    }
}
