/*
 * Shows the controlled robot and its settings page: name, avatar, battery, online state, sleep and
 * shutdown times, plus rows that open other screens. Data goes through the presenter. onResume
 * asks it for device features and device info, and it answers through the DeviceMgrView methods
 * here. Those methods either refresh the page or, when a tap on the device list has set isShowPop,
 * open a picker instead. Picking a device calls onSelected, which saves it as the controlled
 * device and asks the presenter again. The deviceinfo field is re-read from KarApplication after
 * every save so it matches the stored choice.
 */
package com.altemex.zjrobot.ui.device.mgr;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.DeviceInfo;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.presenter.device.DeviceMgrContract;
import com.altemex.zjrobot.presenter.device.DeviceMgrPresenter;
import com.altemex.zjrobot.ui.alarm.AlarmMainFragment;
import com.altemex.zjrobot.ui.chat.ChatListFragment;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.ui.device.DeviceDetailInfoFragment;
import com.altemex.zjrobot.ui.device.DeviceStartFragment;
import com.altemex.zjrobot.ui.me.BindUserMgrFragment;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.ui.me.MeCollectFragment;
import com.altemex.zjrobot.ui.me.MeFeedBackFragment;
import com.altemex.zjrobot.ui.tts.TTSPlayerListFragment;
import com.altemex.zjrobot.ui.version.VersionIntroduceFragment;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.GlideCircleTransform;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.YouMengUtils;
import com.altemex.zjrobot.view.music.OnBtnClickListener;
import com.altemex.zjrobot.view.music.setting.PopupWindowSetDeviceKidLock;
import com.altemex.zjrobot.view.music.setting.PopupWindowSetDeviceShutdownTiming;
import com.altemex.zjrobot.view.music.setting.PopupWindowSetDeviceSleepTime;
import com.altemex.zjrobot.view.popup.PopupWindowManageDevice;
import com.altemex.zjrobot.view.popup.PopupWindowManageGuard;

import java.util.HashMap;

public class DeviceMgrFragment extends AppBaseFragment<DeviceMgrContract.DeviceMgrView, DeviceMgrContract.IDeviceMgrPresenter> implements DeviceMgrContract.DeviceMgrView, PopupWindowManageDevice.OnDeviceSelectedListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_guard_title)
    TextView mTvGuardTitle;
    @Bind(R.id.iv_pop_devices)
    ImageView mIvPopDevices;
    @Bind(R.id.rl_title_container)
    RelativeLayout mRlTitleContainer;
    @Bind(R.id.civ_device_avatar)
    ImageView mCivDeviceAvatar;
    @Bind(R.id.iv_unfold)
    ImageView mIvUnfold;
    @Bind(R.id.iv_device_battery)
    ImageView mIvDeviceBattery;
    @Bind(R.id.tv_device_battery)
    TextView mTvDeviceBattery;
    @Bind(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @Bind(R.id.rl_alarm_clock_mg)
    RelativeLayout mRlAlarmClockMg;
    @Bind(R.id.rl_bind_user_manage)
    RelativeLayout mRlBindUserManage;
    @Bind(R.id.iv_shutdown)
    ImageView mIvShutdown;
    @Bind(R.id.rl_shutdown)
    RelativeLayout mRlShutdown;
    @Bind(R.id.tv_child_clock)
    TextView mTvChildClock;
    @Bind(R.id.rl_child_clock)
    RelativeLayout mRlChildClock;
    @Bind(R.id.tv_device_sleep)
    TextView mTvDeviceSleep;
    @Bind(R.id.tv_device_sleep_time)
    TextView mTvDeviceSleepTime;
    @Bind(R.id.iv_device_sleep)
    ImageView mIvDeviceSleep;
    @Bind(R.id.rl_device_sleep)
    RelativeLayout mRlDeviceSleep;
    @Bind(R.id.tv_modify_wifi)
    TextView mTvModifyWifi;
    @Bind(R.id.rl_modify_wifi)
    RelativeLayout mRlModifyWifi;
    @Bind(R.id.rl_device_detail)
    RelativeLayout mRlDeviceDetail;
    @Bind(R.id.tv_device_name)
    TextView mTvDeviceName;
    @Bind(R.id.tv_device_online_state)
    TextView mTvDeviceOnlineState;
    @Bind(R.id.tv_shutdown)
    TextView mTvShutdown;
    @Bind(R.id.sv_have_device)
    ScrollView mSvHaveDevice;
    @Bind(R.id.view_shut_down)
    View mViewShutDown;

    /**
     * Bundle keys under which newInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.rl_devices_list)
    RelativeLayout mRlDevicesList;
    @Bind(R.id.iv_add_device)
    ImageView mIvAddDevice;
    @Bind(R.id.ll_have_no_device)
    LinearLayout mLlHaveNoDevice;
    @Bind(R.id.rl_define_faq)
    RelativeLayout rlDefineFaq;
    @Bind(R.id.rl_me_baby)
    RelativeLayout rlMeBaby;

    /**
     * Copy of KarApplication's controlled device, or null when there is none. It is set in
     * initData and re-read after every saveControlledDevice call.
     */
    private DeviceInfo deviceinfo;

    /**
     * Set true by a tap on the device-list row, so that the next showDeviceInfo(DeviceAllInfo)
     * answer opens the picker instead of refreshing the page. It is cleared by showDeviceInfo,
     * showDeviceData, onSelected and showDeviceInfoFailed.
     */
    private boolean isShowPop=false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_mgr;
    }

    @Override
    protected String getPageTitle() {
        // No title is returned; the base toolbar is hidden in initView anyway.
        return null;
    }

    @Override
    public DeviceMgrContract.IDeviceMgrPresenter initPresenter() {
        // The presenter is built with the handler from getMainHandler.
        return new DeviceMgrPresenter(getMainHandler());
    }

    /**
     * 获取当前控制的设备信息
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read once here. initView draws the header from this value only if it is non-null.
        deviceinfo =  KarApplication.getInstance().getControlledDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume queries features first, which toggles the shutdown and child-lock rows,
        // then device info. With isShowPop false, that answer refreshes the page through
        // showDeviceData.
        mPresenter.queryDeviceFeature();
        mPresenter.getDeviceInfo();
        if (KarApplication.getInstance().getControlledDevice() != null) {
            // The avatar is drawn right away from the cached controlled device instead of waiting
            // for the presenter's answer.
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The layout has its own title bar with a back button, so the base class toolbar is
        // hidden.
        getToolBarContainer().setVisibility(View.GONE);
        initView();
        // Shows the cached device at once. With no cached device, the layout's default visibility
        // stays until the presenter answers.
        if (deviceinfo != null) {
            showDeviceInfo(deviceinfo);
        }
        // These rows are not bound by the ViewBinder, so they are wired here with plain,
        // non-debounced listeners. If an id is missing from the layout, findViewById returns null
        // and the call throws.
        view.findViewById(R.id.rl_me_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(DeviceMgrFragment.this, MeCollectFragment.class);
            }
        });
        view.findViewById(R.id.rl_chat_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.toCreateGroup(DeviceMgrFragment.this);
            }
        });
        view.findViewById(R.id.rl_chat_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(DeviceMgrFragment.this, ChatListFragment.class);
            }
        });
        view.findViewById(R.id.rl_chat_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.toQrcodeScan(DeviceMgrFragment.this);
            }
        });
        view.findViewById(R.id.rl_me_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(DeviceMgrFragment.this, MeFeedBackFragment.class);
            }
        });
        view.findViewById(R.id.rl_me_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(DeviceMgrFragment.this, VersionIntroduceFragment.class);
            }
        });
        view.findViewById(R.id.rl_me_tts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(DeviceMgrFragment.this, TTSPlayerListFragment.class);
            }
        });
    }

    /** A robot's report: the shown robot's online state follows it. */
    @Override
    protected void onMqttMessgeCallBack(String mqttMessage) {
        super.onMqttMessgeCallBack(mqttMessage);
        if (deviceinfo != null) {
            // The status comes from DeviceMgrUtils.getOnlineStatus, not from mqttMessage, which
            // this override does not read. The whole header is then redrawn.
            deviceinfo.setOnline(DeviceMgrUtils.getOnlineStatus());
            showDeviceInfo(deviceinfo);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The shutdown label stays hidden until showDeviceData or showShutdownRemainTime fills it
        // and makes it visible.
        mTvShutdown.setVisibility(View.GONE);
    }


    /**
     * 使用此方法创建DeviceMgrFragment的一个新实例并
     * 使用提供的参数初始化它。
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DeviceMgrFragment.
     */
    public static DeviceMgrFragment newInstance(String param1, String param2) {
        DeviceMgrFragment fragment = new DeviceMgrFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments are attached before the fragment is added, which setArguments requires.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These thirteen ids match the listeners installed by the ViewBinder. rl_title_container has
     * no case below, so a tap on it does nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_title_container, R.id.rl_alarm_clock_mg, R.id.rl_bind_user_manage, R.id.rl_shutdown, R.id.rl_child_clock, R.id.rl_device_sleep, R.id.rl_modify_wifi, R.id.rl_device_detail, R.id.rl_devices_list, R.id.iv_add_device, R.id.rl_define_faq, R.id.rl_me_baby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the host activity rather than popping only this fragment.
                getActivity().finish();
                break;
            case R.id.rl_alarm_clock_mg://闹钟
                ActivityUtils.startActivity(this, AlarmMainFragment.class);
                break;
            case R.id.rl_bind_user_manage://用户绑定界面
                ActivityUtils.startActivity(this, BindUserMgrFragment.class);
                break;
            case R.id.rl_shutdown://定时关机
                // None of the three settings rows opens its popup directly. Each one asks the
                // presenter, which answers through showShutdownTime, showChildLockStatus or
                // showSleepTimeView, and that answer opens the popup preset to the current value.
                mPresenter.getShutDownTime();
                break;
            case R.id.rl_child_clock://儿童关锁
                mPresenter.getChildLockStatus();
                break;
            case R.id.rl_device_sleep://休眠时间
                mPresenter.getSleepTime();
                break;
            case R.id.rl_modify_wifi://修改wifi
                ActivityUtils.startActivity(this, DeviceStartFragment.class);
                break;
            case R.id.rl_device_detail://设备详情
                // Started with request code 667. onActivityResult closes this page when that
                // screen returns result code 668.
                ActivityUtils.startActivity(this, DeviceDetailInfoFragment.class, null, 667);
                break;
            case R.id.rl_devices_list:
                // The row stays disabled so repeated taps cannot stack requests. The picker's
                // dismiss listener or showDeviceInfoFailed enables it again, and isShowPop sends
                // the next answer to the picker.
                mRlDevicesList.setEnabled(false);
                isShowPop =true;
                mPresenter.getDeviceInfo();
                break;
            case R.id.iv_add_device://添加设备
                Bundle bundle = new Bundle();
                // AddDeviceFragment receives 667 as a REQUEST_CODE extra in its bundle, not as an
                // activity request code.
                bundle.putInt("REQUEST_CODE", 667);
                ActivityUtils.startActivity(this, AddDeviceFragment.class, bundle);
                break;
            case R.id.rl_define_faq:
                // Uses the cached deviceinfo. Role 2 opens toFaq and any other role opens
                // toMemberFaq; the event is recorded in both cases.
                if (deviceinfo.getRole()== 2){
                    ActivityJumpUtils.toFaq(this);
                }else{
                    ActivityJumpUtils.toMemberFaq(this);
                }
                youmengCount();
                break;
            case R.id.rl_me_baby:
                // The event is recorded before navigating, and the child id comes from the cached
                // device.
                youmengCountBaby();
                ActivityJumpUtils.toBabyList(this,deviceinfo.getChildId());
                break;
        }
    }

    /**
     * 显示定时关机pop
     *
     * @param time
     */
    private void showDeviceShutDownTimePop(int time) {
        PopupWindowSetDeviceShutdownTiming popupWindow = new PopupWindowSetDeviceShutdownTiming(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer time) {
                // Confirm sends the chosen value to the presenter; cancel leaves the setting
                // unchanged.
                mPresenter.setShutDownTime(time);
            }

            @Override
            public void onCancel() {
            }
        }, time);
        // Focus is set before showing so the popup takes touches and the back key. mRlShutdown
        // only supplies the window token, and the gravity pins the popup to the bottom centre of
        // the screen.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindow.showAtLocation(mRlShutdown, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    /**
     * 显示儿童关锁pop
     *
     * @param status
     */
    private void showChildLockPop(int status) {
        PopupWindowSetDeviceKidLock popupWindow = new PopupWindowSetDeviceKidLock(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer status) {
                // Unlike the shutdown setter, the child-lock setter also receives this fragment.
                mPresenter.setChildLockStatus(DeviceMgrFragment.this, status);
            }

            @Override
            public void onCancel() {

            }
        }, status);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindow.showAtLocation(mRlChildClock, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    /**
     * 显示当前设备信息
     *
     * @param info
     */
    private void showDeviceInfo(DeviceInfo info) {
        mLlHaveNoDevice.setVisibility(View.GONE);
        mSvHaveDevice.setVisibility(View.VISIBLE);
        // Every caller passes the deviceinfo field itself, so the battery, which is read from the
        // field, and the rest, which is read from info, describe the same device.
        DeviceMgrUtils.showDeviceBatteryView(deviceinfo.getOnline(), deviceinfo.getUsbStatus(), deviceinfo.getBatPer(), mIvDeviceBattery, mTvDeviceBattery);
        showHeadImg(info.getAvatarURL());
        // The name is built once and shown both in the title bar and on the device card.
        String deviceName = DeviceMgrUtils.createDeviceName(info, getActivity());
        mTvGuardTitle.setText(deviceName);
        mTvDeviceName.setText(deviceName);
        showDeviceOnlineStatus(info);
    }
    /**
     * 显示设备信息
     */
    @Override
    public void showDeviceInfo(DeviceAllInfo allInfo) {
        // Any missing list is handled like a failed load: the flag is reset, the device row is
        // enabled again, and the page is left as it is.
        if (allInfo.getBaseInfos() == null || allInfo.getBaseInfos() == null || allInfo.getDetailInfos() == null) {
            showDeviceInfoFailed();
            return;
        }
        // A pending device-list tap consumes this answer to open the picker. Otherwise the answer
        // refreshes the page. Both paths then switch to the has-device layout.
        if(isShowPop){
            isShowPop =false;
            showDeviceListPop(allInfo);
        }else{
            showDeviceData(allInfo);
        }
        mLlHaveNoDevice.setVisibility(View.GONE);
        mSvHaveDevice.setVisibility(View.VISIBLE);
    }

    /**
     * 保存当前控制的设备并显示休眠、关机时间
     * @param allInfo
     */
    private void showDeviceData(DeviceAllInfo allInfo) {
        isShowPop =false;
        //获取当前默认的设备
        DeviceUniqueInfo deviceUniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext()), allInfo);
        String deviceUdid = deviceUniqueInfo.getUdid();
        DeviceBaseInfo deviceBaseInfo = DeviceMgrUtils.getControlledDeviceSimple(deviceUdid, allInfo);
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBaseInfo, DeviceMgrUtils.getControlledDeviceDetail(deviceUdid, allInfo));
        // Re-read after the save, so the field matches the device just stored.
        deviceinfo = KarApplication.getInstance().getControlledDevice();
        ((TextView) mSvHaveDevice.findViewById(R.id.tv_tts_name)).setText(deviceBaseInfo.getTtsPronouncePersonName());
        mTvShutdown.setVisibility(View.VISIBLE);
        // A sleep idle time of -1 leaves the label unchanged. Any other value, for example 30, is
        // shown as 30 followed by the minutes string.
        if (Integer.valueOf(deviceBaseInfo.getSleepIdleTime()) != -1) {
            mTvDeviceSleepTime.setText(deviceBaseInfo.getSleepIdleTime() + getString(R.string.minutes));
        }
        // The shutdown time is shown, with the label made visible, on every refresh.
        mTvShutdown.setText(deviceBaseInfo.getShutdownTime() + getString(R.string.minutes));
    }

    /**
     * 显示定时关机功能
     */
    @Override
    public void showShutDownFeature() {
        // The divider view and the shutdown row are shown or hidden together.
        mViewShutDown.setVisibility(View.VISIBLE);
        mRlShutdown.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏定时关机功能
     */
    @Override
    public void showNoShutDownFeature() {
        mViewShutDown.setVisibility(View.GONE);
        mRlShutdown.setVisibility(View.GONE);
    }

    /**
     * 显示儿童关锁功能
     */
    @Override
    public void showChildLockFeature() {
        mRlChildClock.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏儿童关锁功能
     */
    @Override
    public void showNoChildLockFeature() {
        mRlChildClock.setVisibility(View.GONE);
    }

    /**
     * 显示定时关机时间
     *
     * @param time
     */
    @Override
    public void showShutdownTime(int time) {
        // The presenter's answer to a tap on the shutdown row; it opens the popup preset to the
        // current time.
        showDeviceShutDownTimePop(time);
    }

    /**
     * 显示剩余关机时间
     *
     * @param time
     */
    @Override
    public void showShutdownRemainTime(long time) {
        // Takes a long value, unlike the int setters, and shows it with the same minutes suffix.
        mTvShutdown.setVisibility(View.VISIBLE);
        mTvShutdown.setText(time + getString(R.string.minutes));
    }

    /**
     * 设置定时关机时间失败
     *
     * @param dec
     */
    @Override
    public void onSetShutDownTimeFailed(String dec) {
        Toaster.showShortToast(getActivity(), dec);
    }

    /**
     * 无设备信息
     */
    @Override
    public void showNoneDeviceView() {
        // The counterpart of showDeviceInfo: the no-device panel replaces the scroll view.
        mLlHaveNoDevice.setVisibility(View.VISIBLE);
        mSvHaveDevice.setVisibility(View.GONE);
    }

    /**
     * 显示儿童关锁状态
     *
     * @param status
     */
    @Override
    public void showChildLockStatus(int status) {
        showChildLockPop(status);
    }

    /**
     * 设置儿童关锁成功
     *
     * @param status
     */
    @Override
    public void onChildLockStatusSucceed(int status) {
        // Status 1 shows the device_lock message and any other value shows device_unlock.
        Toaster.showShortToast(getActivity(), status == 1 ? R.string.device_lock : R.string.device_unlock);
    }

    /**
     * 设置儿童关锁失败
     *
     * @param dec
     */
    @Override
    public void onChildLockStatusFailed(String dec) {
        Toaster.showShortToast(getActivity(), dec);
    }

    /**
     * 显示休眠时间
     *
     * @param sleepTime
     */
    @Override
    public void showSleepTimeView(int sleepTime) {
        showSetDeviceSleepTimePop(sleepTime);
    }


    /**
     * 设置休眠时间成功
     */
    @Override
    public void onSetSleepTimeSucceed(int time) {
        // The label changes only once the presenter reports success, never on the popup's confirm
        // alone.
        mTvDeviceSleepTime.setText(time + getString(R.string.minutes));
    }

    /**
     * 设置休眠时间失败
     *
     * @param dec
     */
    @Override
    public void onSetSleepTimeFailed(String dec) {
        Toaster.showShortToast(getActivity(), dec);
    }

    @Override
    public void showDeviceInfoFailed() {
        // a pending device-list tap ends without the picker
        isShowPop = false;
        // Without this the device-list row would stay disabled after a failed load.
        mRlDevicesList.setEnabled(true);
    }

    private void showHeadImg(String url) {
        RequestOptions headImageRequestOption = new RequestOptions();
        // Circle-cropped, with the same default device icon as placeholder and error image, so a
        // missing or failing avatar shows that icon.
        headImageRequestOption.centerCrop().transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
        // The request uses the application's base context rather than this fragment.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(url).apply(headImageRequestOption).into(mCivDeviceAvatar);
    }


    /**
     * 切换设备
     * @param deviceUniqueInfo
     * @param deviceBaseInfo
     * @param deviceDetailInfo
     */
    @Override
    public void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo) {
        // The title is set from the picked detail record before saving.
        String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
        mTvGuardTitle.setText(deviceName);
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBaseInfo, deviceDetailInfo);
        deviceinfo = KarApplication.getInstance().getControlledDevice();
        isShowPop =false;
        // The flag is cleared before asking again, so the answer refreshes the page rather than
        // reopening the picker.
        mPresenter.getDeviceInfo();
        if(deviceinfo!=null){
            showDeviceInfo(deviceinfo);
        }
        // Features are queried again because the newly picked device may support a different set.
        mPresenter.queryDeviceFeature();

    }

    private void youmengCountBaby() {
        HashMap params=new HashMap<>();
        // Records the event with path set to 2; the FAQ helper below sends path 0.
        params.put("path",2);
        YouMengUtils.onEvent("Click_Enter_BabyDataList",params);
    }

    private void youmengCount() {
        HashMap params=new HashMap<>();
        params.put("path",0);
        YouMengUtils.onEvent("Click_Enter_CustomQa",params);
    }


    /**
     * 显示设置休眠时间
     *
     * @param time
     */
    private void showSetDeviceSleepTimePop(int time) {
        PopupWindowSetDeviceSleepTime popupWindow = new PopupWindowSetDeviceSleepTime(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer time) {
                mPresenter.setSleepTime(DeviceMgrFragment.this, time);
            }

            @Override
            public void onCancel() {

            }
        }, time);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindow.showAtLocation(mRlDeviceSleep, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    /**
     * 显示设备在线状态
     * @param info
     */
    private void showDeviceOnlineStatus(DeviceInfo info) {
        // Only 1 counts as online; any other value shows offline.
        if (info.getOnline() == 1) {
            mTvDeviceOnlineState.setText(getString(R.string.music_device_status_online));
        } else {
            mTvDeviceOnlineState.setText(getString(R.string.music_device_status_offline));
        }
    }
    private void showDeviceListPop(DeviceAllInfo info) {
        // This fragment is the selection listener, so a pick arrives in onSelected.
        PopupWindowManageDevice popupWindowDeviceOnlineStatus = new PopupWindowManageGuard(getActivity(),info,this);
        popupWindowDeviceOnlineStatus.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The host window is dimmed to 0.7 alpha while the picker is open, and onDismiss restores
        // it to 1.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        int[] local = new int[2];
        mIvPopDevices.getLocationOnScreen(local);
        View mPopupRoot = popupWindowDeviceOnlineStatus.getContentView();
        // measure(0, 0) asks for the popup's natural size. The x offset then centres it under the
        // row: a 600 px row and a 400 px popup give 300 - 200 = 100.
        mPopupRoot.measure(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindowDeviceOnlineStatus.showAsDropDown(mRlDevicesList, mRlDevicesList.getWidth() / 2 - mPopupRoot.getMeasuredWidth() / 2, 0);
        }
        popupWindowDeviceOnlineStatus.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Enables the row again, closing the cycle that started with the device-list tap.
                mRlDevicesList.setEnabled(true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindowDeviceOnlineStatus.update();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 668 from any started screen also closes this page's activity; all other
        // codes are ignored.
        if(resultCode==668){
            getActivity().finish();
        }
    }
}
