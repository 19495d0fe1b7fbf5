/*
 * Presenter for a device-management screen that reads and changes settings of the bound devices:
 * capability lists, bound device info, shutdown time, child lock and sleep time. Most queries run
 * a blocking manager call through ThreadUtils.execute and send the result to mBaseHandler with an
 * ACTION_ code. callBack then dispatches on that code to an after-method that updates mView. Child
 * lock and sleep time instead go through Utils.sendRequest, whose RxCallBack turns the returned
 * result code into a success or failure call on the view. The shutDownTime field links
 * setShutDownTime to the handler that confirms it.
 */
package com.altemex.zjrobot.presenter.device;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Message;
import android.util.Log;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.BaseHandler;
import com.altemex.zjrobot.model.DeviceInfo;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.Map;

public class DeviceMgrPresenter extends DeviceMgrContract.IDeviceMgrPresenter implements BaseHandler.BaseHandlerCallBack {

    private static final String TAG = "DeviceMgrPresenter";
    /**
     * Message what codes that pair each background request with its branch in callBack, so they
     * must stay distinct.
     */
    private static final int ACTION_GET_DEVICE_INFO = 0X81;
    private static final int ACTION_SET_SHUTDOWN_TIME = 0X82;
    private static final int ACTION_GET_SHUTDOWN_TIME = 0X83;
    private static final int ACTION_GET_CHILD_LOCK_STATUS = 0X84;
    private static final int ACTION_SET_CHILD_LOCK_STATUS = 0X85;
    private static final int ACTION_GET_DEVICE_FEATURE = 0X86;
    private UniKarDeviceSkillManagerImpl mUniKarDeviceSkillManager;
    private UniKarDeviceManager mUniKarDeviceManager;
    private KarUserManager mKarUserManager;
    private BaseHandler mBaseHandler;
    /**
     * Last value passed to setShutDownTime. The set-result message carries only a status code, so
     * this field supplies the time shown when the set succeeds.
     */
    private int shutDownTime = 0;

    /**
     * The handler goes to the contract base class. Each manager is built from the application's
     * base context, and mBaseHandler delivers sent results back to callBack on this instance.
     */
    public DeviceMgrPresenter(PausedHandler handler) {
        super(handler);
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManagerImpl(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler( this);
    }


    @Override
    public void queryDeviceFeature() {
        // The capability map is keyed by capability group, with a list of command names per group.
        // It is sent as ACTION_GET_DEVICE_FEATURE and then logged as JSON.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, List<String>> map = mUniKarDeviceSkillManager.queryDeviceCapability();
                mBaseHandler.sendMessage(map,ACTION_GET_DEVICE_FEATURE);
                Log.d(TAG, JsonTool.toJson(map));
            }
        });
    }

    @Override
    public void getDeviceInfo() {
        // Replaces the manager built in the constructor with a new one before each load.
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> deviceUniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(deviceUniqueInfoList);
                List<DeviceBaseInfo> deviceBaseInfoList = null;
                List<DeviceDetailInfo> deviceDetailInfoList = null;
                // Base and detail lists are fetched only when the bound list is non-null. A null
                // bound list yields a DeviceAllInfo whose three lists are all null, which
                // afterGetDeviceInfo shows as the no-device view.
                if (deviceUniqueInfoList != null) {
                    deviceBaseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(deviceUniqueInfoList);
                    deviceDetailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(deviceUniqueInfoList);
                }
                deviceAllInfo.setBaseInfos(deviceBaseInfoList);
                deviceAllInfo.setDetailInfos(deviceDetailInfoList);
                mBaseHandler.sendMessage(deviceAllInfo, ACTION_GET_DEVICE_INFO);
            }
        });


    }

    @Override
    public void setShutDownTime(final int time) {
        // Stored before the request starts so that afterSetShutDownTime can show it. A second call
        // made before the first result arrives overwrites it, so a success is then reported with
        // the newer time.
        shutDownTime = time;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final int result = mUniKarDeviceSkillManager.setDeviceShutDownTime(time);
                mBaseHandler.sendMessage(result,ACTION_SET_SHUTDOWN_TIME);

            }
        });

    }

    @Override
    public void getShutDownTime() {

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The returned time is forwarded as-is, with no error-code check, so the view
                // shows whatever value the manager returns.
                final int time = mUniKarDeviceSkillManager.getDeviceShutDownTime();
                mBaseHandler.sendMessage(time,ACTION_GET_SHUTDOWN_TIME);

            }
        });
    }

    @Override
    public void getChildLockStatus() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // As with the shutdown time, the raw status goes straight to showChildLockStatus.
                int status = mUniKarDeviceSkillManager.getDeviceLockStatus();
                mBaseHandler.sendMessage(status,ACTION_GET_CHILD_LOCK_STATUS);
            }
        });
    }

    @Override
    public void setChildLockStatus(LifecycleOwner owner, final int status) {

        // The subscribe step emits the manager's set result, and Utils.sendRequest, which also
        // receives owner, delivers it to the RxCallBack below.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(mUniKarDeviceSkillManager.setDeviceLockStatus(status));
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer integer) {
                // Code 0 confirms the requested status and 4001 reports the offline text. 4006
                // reports the wait_try string. Any other code, a Fail or an error all report the
                // same generic failure text.
                if (integer == 0 ) {
                    mView.onChildLockStatusSucceed(status);
                } else if (integer == 4001) {
                    mView.onChildLockStatusFailed("设备不在线");
                } else if ( integer == 4006 ){
                    mView.onChildLockStatusFailed(KarApplication.getInstance().getBaseContext().getString(R.string.wait_try));
                } else  {
                    mView.onChildLockStatusFailed("设置失败");
                }

            }

            @Override
            public void Fail(String reason) {
                mView.onChildLockStatusFailed("设置失败");
            }

            @Override
            public void error(String message) {
                mView.onChildLockStatusFailed("设置失败");
            }
        });
    }

    @Override
    public void getSleepTime() {
        // Reads synchronously from the controlled device held by the application, without asking
        // the device itself.
        int sleepTime = KarApplication.getInstance().getControlledDevice().getSleepIdleTime();
        mView.showSleepTimeView(sleepTime);
    }

    @Override
    public void setSleepTime(LifecycleOwner owner, final int time) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(mUniKarDeviceSkillManager.setDeviceSleepTime(time));
            }
        },  new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer integer) {
                if (integer == 0 ) {
                    // On success the controlled device is updated and stored back, so a later
                    // getSleepTime returns the new value without a request.
                    DeviceInfo deviceInfo = KarApplication.getInstance().getControlledDevice();
                    deviceInfo.setSleepIdleTime(time);
                    KarApplication.getInstance().setControlledDevice(deviceInfo);
                    mView.onSetSleepTimeSucceed(time);
                } else if (integer == 4001) {
                    // On 4001 only a toast is shown, so the view receives neither a success nor a
                    // failure callback in that case.
                    Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.device_offline);

                }else {
                    mView.onSetSleepTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
                }
            }

            @Override
            public void Fail(String reason) {
                mView.onSetSleepTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
            }

            @Override
            public void error(String message) {
                mView.onSetSleepTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
            }
        });
    }

    @Override
    public void callBack(Message message) {
        // Results that arrive after the view is detached are dropped. ACTION_SET_CHILD_LOCK_STATUS
        // has no case because child lock changes take the Rx path instead.
        if (mView == null) {
            return;
        }
        switch (message.what) {
            case ACTION_GET_DEVICE_INFO:
                afterGetDeviceInfo(message);
                break;
            case ACTION_SET_SHUTDOWN_TIME:
                afterSetShutDownTime(message);
                break;
            case ACTION_GET_SHUTDOWN_TIME:
                afterGetShutDownTime(message);
                break;
            case ACTION_GET_CHILD_LOCK_STATUS:
                afterGetChildLockStatus(message);
                break;
            case ACTION_GET_DEVICE_FEATURE:
                afterGetDeviceFeature(message);
                break;
            default:
                break;
        }
    }

    private void afterGetDeviceInfo(Message message) {
        DeviceAllInfo deviceAllInfo = (DeviceAllInfo) message.obj;
        if (deviceAllInfo == null) {
            return;
        } else if (deviceAllInfo.getUniqueInfoList() == null || deviceAllInfo.getUniqueInfoList().size() <= 0) {
            mView.showNoneDeviceView();
        } else {
            // The role cached is the role of the bound entry that matches the stored device udid.
            // For example, with two bound devices where the stored udid matches the second, that
            // second device's role is cached before the view is shown.
            int role = DeviceMgrUtils.getControlledDeviceUnique(SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext()),deviceAllInfo).getRole();
            DeviceMgrUtils.cacheDeviceRole(role);
            mView.showDeviceInfo(deviceAllInfo);
        }
    }

    private void afterSetShutDownTime(Message message) {
        // obj is the boxed int from setDeviceShutDownTime. A result of 0 shows shutDownTime as the
        // remaining time, 4001 only shows a toast, and any other result reports failure to the
        // view.
        int result = (int) message.obj;
        if (result == 0) {
            mView.showShutdownRemainTime(shutDownTime);
        } else if (result ==  4001){
            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.device_offline);
        } else {
            mView.onSetShutDownTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
        }

    }

    private void afterGetShutDownTime(Message message) {
        int shutDownTime = (int) message.obj;
        mView.showShutdownTime(shutDownTime);
    }

    private void afterGetChildLockStatus(Message message) {
        int status = (int) message.obj;
        mView.showChildLockStatus(status);
    }
    private void afterGetDeviceFeature(Message message){
        Map map = (Map)message.obj;
        // If the reminder capability is present, the first entry of its list is cached under
        // cache_reminder.
        if (map != null && map.get("iot.capability.app.skill.reminder") != null){
            UnisCacheUtils.put("cache_reminder",((List)map.get("iot.capability.app.skill.reminder")).get(0));
        }
        // The devicemgr group decides both the shutdown and the child lock features. If that group
        // is absent, neither view method is posted.
        if (map != null && map.get("iot.capability.devicemgr") != null) {
            handleShutdownTimeFeature(map);
            handleChildLockFeature(map);
        }
    }

    private void handleChildLockFeature(final Map<String, List<String>> map) {
        if (map.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.childlock")) {
            // The view update is posted through mPausedHandler rather than called directly. Once
            // devicemgr is present, exactly one of the two feature calls is posted.
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((DeviceMgrContract.DeviceMgrView) mView).showChildLockFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((DeviceMgrContract.DeviceMgrView) mView).showNoChildLockFeature();
                }
            });
        }
    }

    private void handleShutdownTimeFeature(final Map<String, List<String>> map) {
        // Same pattern as the child lock check, applied to the poweroff command.
        if (map.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.poweroff")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((DeviceMgrContract.DeviceMgrView) mView).showShutDownFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((DeviceMgrContract.DeviceMgrView) mView).showNoShutDownFeature();
                }
            });
        }
    }

}
