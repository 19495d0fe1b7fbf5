package com.altemex.zjrobot.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.model.device.WifiItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks to choose from: each name with its band and lock, the chosen one marked.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<WifiItemInfo> data = new ArrayList<>();
    private String currentSsid;

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WifiItemInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setCurrentSSID(String ssid) {
        currentSsid = ssid;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WifiItemInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi, parent, false);
        }
        WifiItemInfo item = data.get(position);
        TextView name = convertView.findViewById(R.id.tv_wifi_item_name);
        TextView info = convertView.findViewById(R.id.tv_wifi_item_info);
        name.setText(item.getSsid());
        name.setTextColor(ContextCompat.getColor(context,
                item.getSsid().equals(currentSsid) ? R.color.colorPrimary : R.color.text_dark));
        info.setText(context.getString(item.getFrequency() > 4999 ? R.string.wifi_band_5g : R.string.wifi_band_24g)
                + (item.getCipherType() == 2 ? "" : " · " + context.getString(R.string.wifi_locked)));
        return convertView;
    }
}
