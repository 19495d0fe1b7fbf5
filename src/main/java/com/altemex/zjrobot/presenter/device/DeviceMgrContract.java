/*
 * Declares both sides of the robot page: the view callbacks that carry results, and the abstract
 * presenter whose requests produce them. Setters pair with succeed and failed callbacks, for
 * example setSleepTime with onSetSleepTimeSucceed and onSetSleepTimeFailed. Feature checks pair
 * with show and showNo callbacks for child lock and shutdown. Each side is typed on the other
 * through AppBaseView and AppBasePresenter, so a view and its presenter are bound as a pair.
 */
package com.altemex.zjrobot.presenter.device;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import java.util.List;
import java.util.Map;

/**
 * The robot page and its presenter: the controlled robot, its capabilities and its shutdown
 * timer, child lock and sleep time.
 */
public class DeviceMgrContract {
    /**
     * Failure callbacks take a text to show. Success callbacks take the value that was set or
     * read.
     */
    public interface DeviceMgrView extends AppBaseView<IDeviceMgrPresenter> {
        void onChildLockStatusFailed(String dec);

        void onChildLockStatusSucceed(int status);

        void onSetShutDownTimeFailed(String dec);

        void onSetSleepTimeFailed(String dec);

        void onSetSleepTimeSucceed(int time);

        void showChildLockFeature();

        void showNoChildLockFeature();

        void showShutDownFeature();

        void showNoShutDownFeature();

        void showDeviceInfoFailed();

        void showChildLockStatus(int status);

        void showDeviceInfo(DeviceAllInfo allInfo);

        void showNoneDeviceView();

        /**
         * The remaining shutdown time comes as a long, while the configured shutdown time below is
         * an int.
         */
        void showShutdownRemainTime(long time);

        void showShutdownTime(int time);

        void showSleepTimeView(int sleepTime);
    }

    /**
     * The PausedHandler goes straight to AppBasePresenter, so every concrete presenter must supply
     * one.
     */
    public static abstract class IDeviceMgrPresenter extends AppBasePresenter<DeviceMgrView> {
        public IDeviceMgrPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getChildLockStatus();

        public abstract void getDeviceInfo();

        public abstract void getShutDownTime();

        public abstract void getSleepTime();

        public abstract void queryDeviceFeature();

        /**
         * setChildLockStatus and setSleepTime take a LifecycleOwner for their request;
         * setShutDownTime takes none.
         */
        public abstract void setChildLockStatus(LifecycleOwner owner, int status);

        public abstract void setShutDownTime(int time);

        public abstract void setSleepTime(LifecycleOwner owner, int time);
    }
}
