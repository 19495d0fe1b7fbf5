package com.altemex.zjrobot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.zjrobot.R;

/**
 * The views of an item_more_content_item row: the cover, the title and the paid mark over the
 * cover's corner.
 */
class ViewHolder {
    final ImageView ivItemMoreContentItemLeft;
    final TextView tvItemMoreContentItemCenterTop;
    final View left_top;

    ViewHolder(View row) {
        ivItemMoreContentItemLeft = row.findViewById(R.id.ivItemMoreContentItemLeft);
        tvItemMoreContentItemCenterTop = row.findViewById(R.id.tvItemMoreContentItemCenterTop);
        left_top = row.findViewById(R.id.ivItemMoreContentItemLeft_pay);
    }
}
