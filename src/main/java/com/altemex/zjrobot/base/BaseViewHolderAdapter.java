/*
 * Adapts a list to ListView rows built from one layout, inflating a row only when ListView offers
 * none to reuse. Each row carries a SparseArray in its tag that caches that row's views by id.
 * getView marks the row as current and then calls bindData, during which getViewFromHolder looks
 * views up in that row's cache.
 */
package com.altemex.zjrobot.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over one row layout: {@link #bindData} fills the row being shown, whose views
 * it finds with {@link #getViewFromHolder}.
 */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {
    protected final Context context;
    public final List<T> list;
    private final int layoutId;
    /**
     * Set by getView just before bindData, so getViewFromHolder is valid only inside bindData;
     * before the first getView it is null.
     */
    private View currentRow;

    public BaseViewHolderAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    protected abstract void bindData(int position, T itemData);

    /** A view of the row being bound, by its id. */
    protected View getViewFromHolder(int viewId) {
        @SuppressWarnings("unchecked")
        SparseArray<View> views = (SparseArray<View>) currentRow.getTag();
        View view = views.get(viewId);
        // A miss searches the row once and caches the result, so when a recycled row is bound
        // again the view comes from the SparseArray.
        if (view == null) {
            view = currentRow.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(new SparseArray<View>());
        }
        currentRow = convertView;
        bindData(position, getItem(position));
        return convertView;
    }
}
