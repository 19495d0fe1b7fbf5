/*
 * Lists phone zones as text rows built from each zone's code and name, in the order given. A tap
 * reports the row's position, which is also the zone's index in the list passed in.
 */
package com.altemex.zjrobot.view.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.model.ZoneDescriptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of phone zones ("+86 name"); picking one tells the listener its position.
 */
public class PopupWindowSelectZone extends PopupWindow {
    public interface OnSelectListener {
        void onSelected(int selectId);
    }

    public PopupWindowSelectZone(Activity activity, final OnSelectListener listener, List<ZoneDescriptionModel> zones) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_select_zone, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> rows = new ArrayList<>();
        for (ZoneDescriptionModel zone : zones) {
            // Code 44 with the name United Kingdom becomes "+44  United Kingdom", with two spaces
            // between.
            rows.add("+" + zone.getCode() + "  " + zone.getName());
        }
        ListView list = getContentView().findViewById(R.id.lv_zone);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is not dismissed here; closing it after a pick is left to the
                // listener.
                listener.onSelected(position);
            }
        });
    }
}
