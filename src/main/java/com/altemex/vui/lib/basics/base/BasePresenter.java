package com.altemex.vui.lib.basics.base;

/**
 * A screen's presenter: holds its view while the screen lives.
 */
public abstract class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    /** Called when the screen is leaving; the presenter lets go of what it started. */
    public void onDetach() {
    }

    public void detachView() {
        mView = null;
    }
}
