/*
 * Fills device rows for a list whose length comes from the unique-info list of the shared
 * DeviceAllInfo. For each row, getView takes the udid at that position and scans the base-info and
 * detail-info lists for the first record with the same udid. Only when both records are found does
 * it set the row: the selection mark, a circular avatar through Glide, the name, the battery view
 * and the online or offline text. BindViewHolder either inflates a new row and keeps its views in
 * the tag, or reads the cached holder from a recycled row.
 */
package com.altemex.zjrobot.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.GlideCircleTransform;
import com.altemex.zjrobot.util.Utils;

/**
 * @Description: 管理设备列表adapter
 */
public class ManageDeviceAdapter extends BaseAdapter{

    private Context mActivity;
    /**
     * Held by reference and read on every getCount and getView, so changes to its lists show after
     * the list view redraws.
     */
    public DeviceAllInfo mDeviceAllInfo;

    public ManageDeviceAdapter(Context context , DeviceAllInfo deviceAllInfo) {
        mActivity = context;
        mDeviceAllInfo = deviceAllInfo;
    }

    @Override
    public int getCount() {
        // Only a null unique-info list yields zero rows; mDeviceAllInfo itself must be non-null or
        // this throws.
        return (mDeviceAllInfo.getUniqueInfoList() != null ? mDeviceAllInfo.getUniqueInfoList().size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the device record, so callers must look
        // up the data by index themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // invoke() must run before the getters, because it is what inflates the row or reads the
        // cached holder; without it both would return the raw convertView and a null holder.
        BindViewHolder bindViewHolder = new BindViewHolder(convertView).invoke();
        ViewHolder viewHolder = bindViewHolder.getViewHolder();
        convertView = bindViewHolder.getConvertView();

        // The udid must be non-null, since equals is called on it in both scans below.
        String deviceUdid = mDeviceAllInfo.getUniqueInfoList().get(position).getUdid();

        DeviceBaseInfo baseInfo = null;
        // Linear scan where the first matching udid wins. If the udid has no base record, baseInfo
        // stays null and the whole row update below is skipped.
        for (DeviceBaseInfo baseInfoTemp : mDeviceAllInfo.getBaseInfos()) {
            if (deviceUdid.equals(baseInfoTemp.getUdid())) {
                baseInfo = baseInfoTemp;
                break;
            }
        }

        // Same first-match scan over the detail records; detail supplies the avatar, nickname and
        // udid used for the name.
        DeviceDetailInfo detailInfo = null;
        for(DeviceDetailInfo detailInfoTemp : mDeviceAllInfo.getDetailInfos()){
            if(deviceUdid.equals(detailInfoTemp.getUdid())) {
                detailInfo = detailInfoTemp;
                break;
            }
        }

        // If either record is missing, nothing is written, so a recycled row keeps whatever the
        // previous position showed.
        if(baseInfo != null && detailInfo != null) {
            // Marks the row selected when its udid equals the udid saved in shared preferences;
            // exactly the stored device shows the mark, every other row is cleared.
            viewHolder.iv_device_select.setSelected(baseInfo.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mActivity.getApplicationContext())));
            showDeviceImg(viewHolder, detailInfo);
            String deviceName = DeviceMgrUtils.createGroupDeviceName(detailInfo.getNickName(), detailInfo.getUdid(), mActivity);
            viewHolder.tv_device_name.setText(deviceName);
            DeviceMgrUtils.showDeviceBatteryView(baseInfo.getOnline(), baseInfo.getUsbStatus(), baseInfo.getBatPer(), viewHolder.iv_device_battery, viewHolder.tv_device_battery);
            // Only the value 1 counts as online; any other value, including 0 or an unknown code,
            // shows the offline text.
            if(baseInfo.getOnline() == 1) {
                showOnlineView(viewHolder);
            } else {
                viewHolder.tv_device_status.setText(R.string.music_device_status_offline);
            }
        }

        return convertView;
    }

    /**
     * 显示设备头像
     */
    private void showDeviceImg(ViewHolder holder, DeviceDetailInfo detailInfo) {

        // Centre-crops and then applies the circle transform; the same default device icon is used
        // both while loading and when the load fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(mActivity))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        // Loads through the application's base context, so the request is not tied to the hosting
        // activity's lifecycle.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(detailInfo.getAvatarURL())
                .apply(options)
                .into(holder.iv_device_head);
    }

    /**
     * 在线状态
     */
    private void showOnlineView(ViewHolder holder) {
        holder.tv_device_status.setText(R.string.music_device_status_online);
    }


    /**
     * 显示不在充电状态下的电池
     */
    private void showUnChargeView(ViewHolder holder, DeviceBaseInfo onlineDeviceInfo) {
        holder.iv_device_battery.setImageResource(Utils.getBattery(onlineDeviceInfo.getBatPer()));
        holder.tv_device_battery.setText(mActivity.getString(R.string.music_device_battery) + onlineDeviceInfo.getBatPer());
    }

    /**
     * 显示充电状态下的电池
     */
    private void showChargeView(ViewHolder holder) {
        holder.tv_device_battery.setText(R.string.battery_charging);
        holder.iv_device_battery.setImageResource(R.drawable.batter_animation);
        ((AnimationDrawable) holder.iv_device_battery.getDrawable()).start();
    }

    /**
     * 是否在充电
     */
    private boolean isCharge(DeviceBaseInfo onlineDeviceInfo) {
        return onlineDeviceInfo.getUsbStatus() == 1;
    }

    private static class ViewHolder {
        LinearLayout ll_info;
        ImageView iv_device_head;
        ImageView iv_device_select;
        ImageView iv_device_battery;
        TextView tv_device_name;
        TextView tv_device_battery;
        TextView tv_device_status;
    }

    /**
     * Wraps the inflate-or-reuse step so getView gets both the row view and its holder from one
     * call.
     */
    private class BindViewHolder {
        private View mConvertView;
        private ViewHolder mViewHolder;

        public BindViewHolder(View convertView) {
            this.mConvertView = convertView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        public ViewHolder getViewHolder() {
            return mViewHolder;
        }

        public BindViewHolder invoke() {
            if(mConvertView == null) {
                mViewHolder = new ViewHolder();
                // Inflated with a null parent, so layout attributes on the item's root are not
                // applied from a parent.
                mConvertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_device_select_item, null);
                mViewHolder.ll_info = (LinearLayout) mConvertView.findViewById(R.id.ll_info);
                mViewHolder.iv_device_head = (ImageView) mConvertView.findViewById(R.id.iv_device_head);
                mViewHolder.iv_device_select = (ImageView) mConvertView.findViewById(R.id.iv_device_select);
                mViewHolder.iv_device_battery = (ImageView) mConvertView.findViewById(R.id.iv_device_battery);
                mViewHolder.tv_device_name = (TextView) mConvertView.findViewById(R.id.tv_device_name);
                mViewHolder.tv_device_battery = (TextView) mConvertView.findViewById(R.id.tv_device_battery);
                mViewHolder.tv_device_status = (TextView) mConvertView.findViewById(R.id.tv_device_status);

                // Stores the holder in the tag so later reuse of this row skips the findViewById
                // lookups.
                mConvertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) mConvertView.getTag();
            }
            return this;
        }
    }
}
