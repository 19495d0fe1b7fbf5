/*
 * Fetches the default device's status in the background and reports it to an
 * IDeviceStatusListener. The result comes back through a BaseHandler to callBack, where it is
 * cached and then turned into playing/stop and online/offline listener calls, followed by
 * onGetStatusComplete. setDeviceStatusListener creates the handler, so it must be called before
 * getDeviceStatus. onDestroyView clears the listener so that later results are ignored.
 */
package com.altemex.zjrobot.presenter.device;

import android.os.Handler;
import android.os.Message;

import com.altemex.kar.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.BaseHandler;
import com.altemex.zjrobot.presenter.IDeviceStatusListener;

public class DeviceStatusPresenter implements BaseHandler.BaseHandlerCallBack {
    private Handler mHandler;
    private IDeviceStatusListener mIDeviceStatusListener;
    private static final int ACTION_GET_DEVICE_STATUS = 0xD2;

    public void setDeviceStatusListener(IDeviceStatusListener iDeviceStatusListener) {
        this.mIDeviceStatusListener = iDeviceStatusListener;
        mHandler = new BaseHandler(this);
    }

    public void getDeviceStatus() {
        // A new manager is built on each call.
        final UniKarDeviceManager mUniKarDeviceManager = new com.altemex.kar.client.device.UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final DeviceStatusInfo info = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                sendMessage(info, ACTION_GET_DEVICE_STATUS);
            }
        });
    }

    /**
     * Wraps the result in a pooled Message. mHandler stays null until setDeviceStatusListener has
     * run.
     */
    private void sendMessage(Object info, int what) {
        final Message message = Message.obtain();
        message.what = what;
        message.obj = info;
        mHandler.sendMessage(message);
    }

    @Override
    public void callBack(Message message) {
        if (mIDeviceStatusListener == null) {
            return;
        }
        if (message.what == ACTION_GET_DEVICE_STATUS) {
            handleDeviceStatus(message);
        }
    }

    private void handleDeviceStatus(Message message) {
        DeviceStatusInfo info = (DeviceStatusInfo) message.obj;
        // A null status skips caching and every listener call, including onGetStatusComplete.
        if (info == null) {
            return;
        }
        cacheDeviceStatus(info);
        showDeviceStatus(info);
        mIDeviceStatusListener.onGetStatusComplete();
    }

    private void cacheDeviceStatus(DeviceStatusInfo info) {
        // Online state is cached per udid, but playing state uses one shared key, so the most
        // recently fetched device overwrites it.
        UnisCacheUtils.put("online_status" + info.getUdid(), info.getOnline());
        UnisCacheUtils.put("playing_status", info.getPlaying());
    }

    private void showDeviceStatus(DeviceStatusInfo info) {
        showPlayingStatus(info);
        showOnlineStatus(info);
    }

    private void showOnlineStatus(DeviceStatusInfo info) {
        // Only online values 1 and 2 are mapped. Any other value calls neither online nor offline.
        if (info.getOnline() == 1 && mIDeviceStatusListener != null) {
            //在线
            mIDeviceStatusListener.online();
        } else if (info.getOnline() == 2 && mIDeviceStatusListener != null) {
            //不在线
            mIDeviceStatusListener.offline();
        }
    }

    private void showPlayingStatus(DeviceStatusInfo info) {
        // Any playing value other than 1, for example 0, is reported as stop.
        if (info.getPlaying() == 1 && mIDeviceStatusListener != null) {
            //播音中
            mIDeviceStatusListener.playing();
        } else if (mIDeviceStatusListener != null){
            mIDeviceStatusListener.stop();
        }
    }

    public void onDestroyView() {
        mIDeviceStatusListener = null;
    }
}
