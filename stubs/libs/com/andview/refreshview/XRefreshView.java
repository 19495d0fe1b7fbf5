/*
 * Stand-in for XRefreshView (com.andview.refreshview), which no package registry serves: a layout
 * around a list that asks its listener for more when the list is scrolled to its end and loading
 * more is enabled, and for a refresh when one is started or the list is pulled down at its top.
 */
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    private XRefreshViewListener listener;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable = true;
    private boolean loadingMore;
    private boolean refreshing;
    private float downY;

    public XRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            watch(getChildAt(i));
        }
    }

    private void watch(View child) {
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && first > 0) {
                        loadMore();
                    }
                }
            });
        }
    }

    /** A finger drawn down over the list while it shows its top asks for a refresh, while that is enabled. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnable
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
            refresh();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Asks the listener for more, as pulling up at the end of the list does. */
    public void loadMore() {
        if (pullLoadEnable && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }

    /** Asks the listener to refresh, as pulling down at the top of the list does. */
    public void refresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
    }

    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            refresh();
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    public void stopRefresh() {
        refreshing = false;
    }
}
