package com.altemex.zjrobot.adapter.recylerviewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one row layout: {@link #convert} fills a row, and a tap on a row
 * tells the listener its position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemRecyclerTouchListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final int layoutId;
    private final List<T> datas = new ArrayList<>();
    private final ItemRecyclerTouchListener listener;
    private boolean hasMore;

    public CommonAdapter(Context context, int layoutId, List<T> datas, ItemRecyclerTouchListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /** As above; hasMore tells whether the first page filled, for a list that pages. */
    public CommonAdapter(Context context, int layoutId, List<T> datas, ItemRecyclerTouchListener listener, boolean hasMore) {
        this(context, layoutId, datas, listener);
        this.hasMore = hasMore;
    }

    /** Adds a page at the end; hasMore tells whether it filled, so that more may follow. */
    public void updateList(List<T> list, boolean hasMore) {
        if (list != null) {
            datas.addAll(list);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /** Whether the list is known to have ended: its last page did not fill. */
    public boolean isFadeTips() {
        return !hasMore;
    }

    /** Where the next page's rows go: after the rows shown. */
    public int getRealLastPosition() {
        return datas.size();
    }

    public void resetDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    public abstract void convert(RecyclerView.ViewHolder holder, T item);

    /** Shows the given list in place of the current one. */
    public void updateAndResetList(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecylerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        convert(holder, datas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
