package com.altemex.kar;

/**
 * Marks an SDK manager that answers through a {@link com.altemex.kar.client.UniKarCallback} set on
 * it; the answers themselves go through its {@link UniKarInnerCallback}.
 */
public interface UniKarCallback {
}
