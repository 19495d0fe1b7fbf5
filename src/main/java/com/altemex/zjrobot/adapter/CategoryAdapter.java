/*
 * Feeds the category grid from tagContents and reuses a recycled row view when one is given. A row
 * counts as "watch more" only when it has no album id and its name equals the watch_more string.
 * That row shows a local icon, and a tap opens CategoryFragment with a copy of allData under
 * "storyBeans". Other rows load their icon from the category's uri and, when tapped, open the
 * album screen by category name. The setters only replace the list references, so a change shows
 * after notifyDataSetChanged.
 */
package com.altemex.zjrobot.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.content.CategoryFragment;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's category grid: each category opens its albums; "watch more", the last of a
 * shortened grid, opens every category.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private List<MainCategoryBean> tagContents;
    private List<MainCategoryBean> allData;

    public CategoryAdapter(Context context, List<MainCategoryBean> tagContents, List<MainCategoryBean> allData) {
        this.context = context;
        this.tagContents = tagContents;
        this.allData = allData;
    }

    public void setTagContents(List<MainCategoryBean> tagContents) {
        this.tagContents = tagContents;
    }

    public void setAllData(List<MainCategoryBean> allData) {
        this.allData = allData;
    }

    @Override
    public int getCount() {
        return tagContents.size();
    }

    @Override
    public MainCategoryBean getItem(int position) {
        return tagContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is given; a reused row is rebound in full below,
            // click listener included.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        }
        final MainCategoryBean bean = tagContents.get(position);
        // Both checks must hold, so a real category whose name matches the watch-more text still
        // has an album id and opens its albums.
        final boolean more = bean.getAlbumId() == null && context.getString(R.string.watch_more).equals(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(bean.getName());
        ImageView icon = convertView.findViewById(R.id.iv_category_icon);
        if (more) {
            icon.setImageResource(R.drawable.icon_watch_more);
        } else {
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(bean.getUri(), icon, R.drawable.default_im);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more) {
                    Bundle bundle = new Bundle();
                    // Copied into an ArrayList so that putSerializable gets a Serializable value;
                    // allData is read when the row is tapped, so a list set through setAllData
                    // after binding is the one passed.
                    bundle.putSerializable("storyBeans", new ArrayList<>(allData));
                    ActivityUtils.startActivity((Activity) context, CategoryFragment.class, bundle);
                } else {
                    ActivityJumpUtils.toAlbum((Activity) context, bean.getName());
                }
            }
        });
        return convertView;
    }
}
