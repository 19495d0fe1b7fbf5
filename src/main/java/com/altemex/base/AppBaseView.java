package com.altemex.base;

/**
 * A screen that a presenter of type P drives.
 */
public interface AppBaseView<P> {
}
