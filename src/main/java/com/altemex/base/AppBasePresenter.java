package com.altemex.base;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * A presenter that answers its view through the screen's main handler, so that nothing reaches a
 * paused screen before it resumes.
 */
public abstract class AppBasePresenter<V> extends BasePresenter<V> {
    protected PausedHandler mPausedHandler;

    public AppBasePresenter(PausedHandler pausedHandler) {
        mPausedHandler = pausedHandler;
    }

    /** Ties a request to the view's lifecycle; the view is a screen, so a LifecycleOwner. */
    protected <T> LifecycleBinder<T> bindLifecycle() {
        return new LifecycleBinder<>((LifecycleOwner) mView);
    }
}
