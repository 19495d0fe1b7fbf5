/*
 * Lists Audio search results in a BaseAdapter, with the list and keyword swapped in together by
 * setAlbumList, which then asks the list view to redraw. getView inflates a row or reuses the
 * holder from its tag. It shows a keyword-highlighted title when TextViewUtils gives one back, and
 * the plain title otherwise. It also loads the cover and shows a badge for paid items.
 */
package com.altemex.zjrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.TextViewUtils;

import java.util.List;

public class MoreContentItemAdapter extends BaseAdapter {

    private List<Audio> mAlbumList;
    private String mKeyword;
    private Context mContext;

    /**
     * The keyword is kept with the list so every later getView highlights against the matching
     * search.
     */
    public void setAlbumList(List<Audio> albumList, String keyword) {
        mAlbumList = albumList;
        mKeyword = keyword;
        notifyDataSetChanged();
    }

    public MoreContentItemAdapter(Context context) {

        mContext = context;
    }

    public List<Audio> getAlbumList() {
        return mAlbumList;
    }

    @Override
    public int getCount() {
        if (mAlbumList != null) {
            return mAlbumList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list; it is only safe once
        // setAlbumList has supplied one.
        return mAlbumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item, parent, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Audio album = mAlbumList.get(position);
        // A non-null match result is used as the title; null falls back to the raw title.
        if (TextViewUtils.matcherSearchTitle(album.getTitle(), mKeyword, "") != null) {
            viewHolder.tvItemMoreContentItemCenterTop.setText(TextViewUtils.matcherSearchTitle(album.getTitle(), mKeyword, ""));
        } else {
            viewHolder.tvItemMoreContentItemCenterTop.setText(album.getTitle());
        }

        ImageLoaderUtils.getInstance().getImgFromNetByUrl(album.getImgUrl(), viewHolder.ivItemMoreContentItemLeft, R.drawable.default_im);
        // Only a value of 1 marks the item as paid; both branches set visibility because a
        // recycled row may still show the badge.
        if (album.getPaidContent() == 1) {
            viewHolder.left_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.left_top.setVisibility(View.GONE);
        }
        return convertView;
    }

}
