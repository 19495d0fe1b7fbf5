/*
 * Builds a focusable list of bound robots from a DeviceAllInfo. Each row shows the robot's name
 * and online state, looked up by its udid through DeviceMgrUtils. A tap closes the list and hands
 * the listener the binding, state and profile found for that robot's udid. Rows are built once, in
 * the order of getDetailInfos.
 */
package com.altemex.zjrobot.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.util.DeviceMgrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound robots by name; picking one tells the listener its binding, state and profile.
 */
public class PopupWindowSelecteDevice extends PopupWindow {
    public interface OnDeviceSelectedListener {
        void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo);
    }

    public PopupWindowSelecteDevice(Context context, final DeviceAllInfo info, final OnDeviceSelectedListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_select_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<String> names = new ArrayList<>();
        // Row i shows detail i, so a tapped position maps back to the same detail as long as the
        // list in info does not change.
        for (int i = 0; i < info.getDetailInfos().size(); i++) {
            DeviceDetailInfo detail = info.getDetailInfos().get(i);
            // Only getOnline() == 1 counts as online; any other value shows offline. A row reads,
            // for example, "Kitchen robot · online".
            boolean online = DeviceMgrUtils.getControlledDeviceSimple(detail.getUdid(), info).getOnline() == 1;
            names.add(DeviceMgrUtils.createDeviceName(detail, context) + " · "
                    + context.getString(online ? R.string.device_online : R.string.device_offline));
        }
        ListView list = getContentView().findViewById(R.id.lv_select);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Reads the udid again from info at tap time and looks up each of the three
                // records by it.
                String udid = info.getDetailInfos().get(position).getUdid();
                listener.onSelected(DeviceMgrUtils.getControlledDeviceUnique(udid, info),
                        DeviceMgrUtils.getControlledDeviceSimple(udid, info),
                        DeviceMgrUtils.getControlledDeviceDetail(udid, info));
            }
        });
    }
}
