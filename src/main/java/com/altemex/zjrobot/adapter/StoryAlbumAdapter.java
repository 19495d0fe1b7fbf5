/*
 * Lists albums by name for the category column and colours the row at the selected index with the
 * primary colour, the rest dark. The selection starts at index 0, and changing it rebinds every
 * row.
 */
package com.altemex.zjrobot.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Album;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.BaseViewHolderAdapter;

import java.util.List;

/**
 * The story categories on the left of the album collection; the selected one stands out.
 */
public class StoryAlbumAdapter extends BaseViewHolderAdapter<Album> {
    private int selectedIndex;

    public StoryAlbumAdapter(Context context, List<Album> list) {
        super(context, list, R.layout.item_story_album);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(int position, Album itemData) {
        TextView name = (TextView) getViewFromHolder(R.id.tv_album_name);
        // The display name is shown unless it is null or empty, and then the album name is shown
        // instead.
        name.setText(itemData.getDisplayName() == null || itemData.getDisplayName().isEmpty()
                ? itemData.getAlbumName() : itemData.getDisplayName());
        name.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.colorPrimary : R.color.text_dark));
    }
}
