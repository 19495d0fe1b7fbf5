/*
 * Shows a device's interaction history, one row per DeviceInteractInfo, through BaseQuickAdapter's
 * convert. Each row gets a time header when its hour differs from the row above. The row then
 * takes one of three looks: a device-online notice, a device-offline notice, or the user request
 * with the device reply. Tapping the reply text opens a bottom popup with the full exchange when
 * the text spans three or more lines. Taps on the request container go through the base adapter's
 * child-click handling. Avatars load through Glide with a circle crop.
 */
package com.altemex.zjrobot.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.GlideCircleTransform;
import com.altemex.zjrobot.util.UnikarTimeUtils;
import com.altemex.zjrobot.util.Utils;

import java.util.List;

public class InteractMessagesAdapter extends BaseQuickAdapter<DeviceInteractInfo, BaseViewHolder> {

    /**
     * Passes null as the initial data; rows come from the base adapter's data list.
     */
    public InteractMessagesAdapter(int layoutResId) {
        super(layoutResId, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, DeviceInteractInfo item) {
        // With recycling off, a row shown earlier as an online or offline notice cannot be reused
        // for a content row. showContentView never sets the two containers back to visible, so
        // such a row would keep them hidden.
        helper.setIsRecyclable(false);
        // Serializes the whole data list to JSON for the log on every bind.
        Logger.d("getData:" + JsonParseUtil.object2Json(getData()));
        showDateView(helper, item);
        // Online is tested first; a record matching neither check shows the request and reply.
        if (isShowDeviceOnline(item)) {
            showDeviceOnlineView(helper, item);
        } else if (isShowDeviceOffline(item)) {
            showDeviceOfflineView(helper, item);
        } else {
            showContentView(helper, item);
        }
        // Taps on the request container are reported through the base adapter's child-click
        // listener, not handled here.
        helper.addOnClickListener(R.id.rl_request_container);
        final TextView textView = helper.getView(R.id.tv_device_response);
        helper.setText(R.id.tv_device_name, item.getNickname());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLineCount reads the laid-out text, so the popup opens only once the reply has
                // wrapped to three or more lines.
                if (textView.getLineCount() >= 3) {
                    showDetailPopupWindow(textView, item);
                }
            }
        });
    }

    private void showDateView(BaseViewHolder helper, DeviceInteractInfo item) {
        // Position 0 always shows the header, which also keeps currentPos - 1 in range inside
        // isShowDay.
        if (isShowDay(getData(), helper.getLayoutPosition())) {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, UnikarTimeUtils.getInteractShowTime(UnikarTimeUtils.getDateByLong(item.getTime())));
        } else {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
        }
    }

    private void showContentView(BaseViewHolder helper, DeviceInteractInfo item) {
        helper.getView(R.id.view_line).setVisibility(View.GONE);
        helper.setText(R.id.tv_device_response, item.getResponse());
        helper.getView(R.id.iv_device_img).setVisibility(View.GONE);
        helper.setText(R.id.tv_user_request, item.getRequest());
        helper.getView(R.id.tv_device_status).setVisibility(View.GONE);
    }

    private void showDeviceOnlineView(BaseViewHolder helper, DeviceInteractInfo item) {
        // Online and offline notices differ only in their status text. Both hide the request and
        // reply containers and show the device image and divider.
        helper.getView(R.id.iv_device_img).setVisibility(View.VISIBLE);
        showImage(item.getUri(), (ImageView) helper.getView(R.id.iv_device_img));
        helper.getView(R.id.ll_response_container).setVisibility(View.GONE);
        helper.getView(R.id.rl_request_container).setVisibility(View.GONE);
        helper.getView(R.id.tv_device_status).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_device_status, "设备" + item.getNickname() + "上线了");
        helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
    }

    private void showDeviceOfflineView(BaseViewHolder helper, DeviceInteractInfo item) {
        helper.getView(R.id.ll_response_container).setVisibility(View.GONE);
        helper.getView(R.id.iv_device_img).setVisibility(View.VISIBLE);
        showImage(item.getUri(), (ImageView) helper.getView(R.id.iv_device_img));
        helper.getView(R.id.rl_request_container).setVisibility(View.GONE);
        helper.getView(R.id.tv_device_status).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_device_status, "设备" + item.getNickname() + "下线了");
        helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
    }

    /**
     * Both the request and the response must contain the marker text; if only one does, the row
     * falls back to the content view.
     */
    private boolean isShowDeviceOffline(DeviceInteractInfo item) {
        return item.getRequest().contains("设备下线") && item.getResponse().contains("下线成功");
    }

    private boolean isShowDeviceOnline(DeviceInteractInfo item) {
        return item.getRequest().contains("设备上线") && item.getResponse().contains("上线成功");
    }

    /**
     * 是否显示列表中项标题日期时间
     *
     * @param list       列表数据源
     * @param currentPos 当前位置
     * @return 第一项或与上一项不在同一小时时返回 true
     */
    private boolean isShowDay(List<DeviceInteractInfo> list, int currentPos) {
        // Example: if longToHourStr gives the same string for rows 4 and 5, row 5 hides its
        // header; a different string shows it.
        return currentPos == 0
                || !Utils.longToHourStr(list.get(currentPos - 1).getTime())
                .equals(Utils.longToHourStr(list.get(currentPos).getTime()));
    }

    private void showDetailPopupWindow(View targetView, DeviceInteractInfo deviceInteractInfo) {
        // The popup uses the currently controlled device's name and avatar, not the row's
        // nickname.
        String nickName = KarApplication.getInstance().getControlledDevice().getNickName();
        String avatarURL = KarApplication.getInstance().getControlledDevice().getAvatarURL();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_interact_detail, null);
        TextView tvRequest = (TextView) contentView.findViewById(R.id.tv_request);
        ImageView ivIcon = (ImageView) contentView.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        TextView tvDetail = (TextView) contentView.findViewById(R.id.tv_detail);
        tvRequest.setText(deviceInteractInfo.getRequest());
        showImage(avatarURL, ivIcon);
        tvName.setText(nickName + ":");
        tvDetail.setText(deviceInteractInfo.getResponse());
        DisplayMetrics dm = new DisplayMetrics();
        // mContext must be an Activity here, for the screen size and the window dimming.
        Activity activity = (Activity) mContext;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: a screen 1920 pixels tall gives a popup 1280 pixels tall, at full width.
        popupWindow.setHeight(dm.heightPixels * 2 / 3);
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // The host window is dimmed to 0.7 alpha while the popup is up; the dismiss listener
        // restores it to 1.
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
        // Tapping the avatar icon closes the popup.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A transparent background with outside touch enabled lets a tap outside the popup dismiss
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindow.showAtLocation(targetView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showImage(String uri, ImageView ivIcon) {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.center1_babyface2)
                .error(R.drawable.center1_babyface2);
        // Loading goes through the application's base context, while the circle transform is built
        // with the adapter context. Placeholder and error both show the same drawable.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(uri)
                .apply(options).into(ivIcon);

    }
}
