package com.altemex.vui.lib.basics.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * A screen as a support Fragment (so a LifecycleOwner): it makes its presenter and hands it the
 * view, reads its arguments in {@link #initData} before the view exists, shows
 * {@link #getContentView()} and sets it up in {@link #initView} once it does. Its main handler
 * holds what is posted or sent while the screen is paused, and hands sent messages to
 * {@link #handleMessage}.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    protected P mPresenter;
    protected Context mAppContext;
    private final PausedHandler mMainHandler = new PausedHandler() {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    public abstract P initPresenter();

    protected abstract int getContentView();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState, View rootView) {
    }

    /** Handles what was sent to the main handler. */
    protected void handleMessage(Message msg) {
    }

    public PausedHandler getMainHandler() {
        return mMainHandler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppContext = getContext().getApplicationContext();
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMainHandler.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMainHandler.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMainHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
