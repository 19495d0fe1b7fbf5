/*
 * Shows Wi-Fi networks from a list that setData replaces as a whole, with the network whose SSID
 * matches setCurrentSSID drawn in the primary colour. Each row's info line names the band and adds
 * a locked mark unless the cipher type is 2.
 */
package com.altemex.zjrobot.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.BaseViewHolderAdapter;
import com.altemex.zjrobot.model.device.WifiItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks to choose from: each name with its band and lock, the chosen one marked.
 */
public class WifiListAdapter extends BaseViewHolderAdapter<WifiItemInfo> {
    private String currentSsid;

    public WifiListAdapter(Context context) {
        super(context, new ArrayList<WifiItemInfo>(), R.layout.item_wifi);
    }

    public void setData(List<WifiItemInfo> data) {
        // Clearing first means setData replaces the shown networks rather than adding to them.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setCurrentSSID(String ssid) {
        currentSsid = ssid;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(int position, WifiItemInfo item) {
        TextView name = (TextView) getViewFromHolder(R.id.tv_wifi_item_name);
        TextView info = (TextView) getViewFromHolder(R.id.tv_wifi_item_info);
        name.setText(item.getSsid());
        name.setTextColor(ContextCompat.getColor(context,
                item.getSsid().equals(currentSsid) ? R.color.colorPrimary : R.color.text_dark));
        // A frequency of 5000 MHz or more counts as 5G, so 5180 shows the 5G label and 2437 the
        // 2.4G one.
        info.setText(context.getString(item.getFrequency() > 4999 ? R.string.wifi_band_5g : R.string.wifi_band_24g)
                + (item.getCipherType() == 2 ? "" : " · " + context.getString(R.string.wifi_locked)));
    }
}
