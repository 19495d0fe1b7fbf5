package com.altemex.zjrobot.interfaces;

/**
 * A list in a popup that asks its owner to reload it or to load more.
 */
public interface PopRefreshListener {
    void onPopRefresh();

    void onPopLoadMore();
}
