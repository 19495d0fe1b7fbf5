package com.altemex.zjrobot.view.MyRecylerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list that asks its listener for more when it is scrolled to its end, while loading more is
 * enabled and no load is under way (until {@link #loadMoreComplete()}), and for a refresh when it
 * is pulled down at its top, while that is enabled.
 */
public class IRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE = 100;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean pullToRefreshEnabled = true;
    private boolean loading;
    private float pullStartY = -1;

    public IRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    /** The load asked for has ended; the end of the list may ask again. */
    public void loadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && loadingMoreEnabled && !loading && loadingListener != null) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pullStartY = canScrollVertically(-1) ? -1 : event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && pullStartY >= 0) {
            if (pullToRefreshEnabled && loadingListener != null && event.getY() - pullStartY > PULL_DISTANCE) {
                loadingListener.onRefresh();
            }
            pullStartY = -1;
        }
        return super.onTouchEvent(event);
    }
}
