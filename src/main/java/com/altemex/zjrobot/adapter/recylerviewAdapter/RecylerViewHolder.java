package com.altemex.zjrobot.adapter.recylerviewAdapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A row of a {@link CommonAdapter}, with setters by view id.
 */
public class RecylerViewHolder extends RecyclerView.ViewHolder {
    public RecylerViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        ((TextView) itemView.findViewById(viewId)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }
}
