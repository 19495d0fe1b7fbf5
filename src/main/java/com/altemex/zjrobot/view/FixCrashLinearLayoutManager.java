package com.altemex.zjrobot.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a list changed under it between layouts: the layout is
 * skipped and the next one shows the list.
 */
public class FixCrashLinearLayoutManager extends LinearLayoutManager {
    public FixCrashLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter changed without notifying; the next layout shows it
        }
    }
}
