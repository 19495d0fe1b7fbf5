/*
 * Backs the favourites screen by running two background requests through Utils.sendRequest, each
 * bound to the caller's LifecycleOwner. One fetches a page of favourite audio and hands it to the
 * view. The other reads the default device's status, caches its online and playing flags with
 * UnisCacheUtils, and then maps them onto the view's state methods. Both requests substitute an
 * empty value for null. Their failure callbacks are empty, so a failed request leaves the view
 * unchanged.
 */
package com.altemex.zjrobot.presenter.collect;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class MeContactPresenter extends MeCollectContract.IMeCollectPresenter {

    private KarAudioManager mKarAudioManager;
    private UniKarDeviceManager mUniKarDeviceManager;

    public MeContactPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryFavoriteAudioList(LifecycleOwner lifecycle, final int page) {
        Utils.sendRequest(lifecycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                List<Audio> data = mKarAudioManager.queryFavoriteAudioList(page);
                // A null page is replaced by an empty list, so showAudioData receives an empty
                // list rather than null.
                emitter.onNext(data == null ? new ArrayList<>() : data);
            }
        }, new Utils.RxCallBack<List<Audio>>() {
            @Override
            public void Success(List<Audio> data) {
                mView.showAudioData(data);
            }

            @Override
            public void Fail(String error) {}

            @Override
            public void error(String error) {}
        });
    }

    @Override
    public void getDeviceStatus(LifecycleOwner lifecycle) {
        Utils.sendRequest(lifecycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                DeviceStatusInfo deviceStatus = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                // A null status is replaced by a fresh DeviceStatusInfo, so handleDeviceStatus
                // still caches and shows that object's default field values.
                emitter.onNext(deviceStatus == null ? new DeviceStatusInfo() : deviceStatus);
            }
        }, new Utils.RxCallBack<DeviceStatusInfo>() {
            @Override
            public void Success(DeviceStatusInfo deviceStatusInfo) {
                handleDeviceStatus(deviceStatusInfo);
            }

            @Override
            public void Fail(String error) {}

            @Override
            public void error(String error) {}
        });
    }

    private void handleDeviceStatus(DeviceStatusInfo deviceStatusInfo) {
        if(deviceStatusInfo == null){
            return;
        }
        // Caching comes before display, so the stored flags are updated even when no view is
        // attached.
        cacheDeviceStatus(deviceStatusInfo);
        showDeviceStatus(deviceStatusInfo);
    }

    private void cacheDeviceStatus(DeviceStatusInfo deviceStatusInfo) {
        // The online flag is stored per device under a key ending in the udid, while the playing
        // flag uses one shared key that the next status from any device overwrites.
        UnisCacheUtils.put("online_status"+deviceStatusInfo.getUdid(), deviceStatusInfo.getOnline());
        UnisCacheUtils.put("playing_status", deviceStatusInfo.getPlaying());
    }

    private void showDeviceStatus(DeviceStatusInfo deviceStatusInfo) {
        showPlayingStatus(deviceStatusInfo);
        showOnlineStatus(deviceStatusInfo);
    }

    private void showOnlineStatus(DeviceStatusInfo deviceStatusInfo) {
        // Only 1 and 2 map to a view state, and any other online value leaves the view's online
        // indicator untouched.
        if (deviceStatusInfo.getOnline() == 1) {
            if(mView != null){
                mView.online();
            }
        } else if (deviceStatusInfo.getOnline() == 2) {
            if(mView != null){
                mView.offline();
            }
        }
    }

    private void showPlayingStatus(DeviceStatusInfo deviceStatusInfo) {
        // Any playing value other than 1 is shown as stopped.
        if (deviceStatusInfo.getPlaying() == 1) {
            if(mView != null){
                mView.playing();
            }
        } else {
            if(mView != null){
                mView.stop();
            }
        }
    }


}
