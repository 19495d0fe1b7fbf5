package com.altemex.kar;

/**
 * The callback that {@link com.altemex.kar.util.OkHttpUtils} answers a request through.
 */
public interface UniKarInnerCallback extends com.altemex.kar.client.UniKarCallback {
}
