/*
 * Shows album description entries in a recycler view, each row holding a title and a content text.
 * Rows are inflated from the item layout, the holder looks up the two text views once, and each
 * bind copies the entry at that position into them. The list is kept by reference, so the row
 * count follows its current size.
 */
package com.altemex.zjrobot.ui.content.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altemex.kar.audio.bean.AlbumContentDesBean;
import com.altemex.zjrobot.R;

import java.util.List;

public class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumDetailAdapter.DetailHolder> {
    List<AlbumContentDesBean> list;

    public AlbumDetailAdapter(List<AlbumContentDesBean> list) {
        this.list = list;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_detail_list_item, null, false);
        DetailHolder holder = new DetailHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        holder.content.setText(list.get(position).getContent());
        holder.title.setText(list.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the two text views so a bind does not search the view tree again.
     */
    class DetailHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;

        public DetailHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.album_list_item_title);
            content=itemView.findViewById(R.id.album_list_item_content);

        }
    }
}
