/*
 * Loads album lists and device status off a lifecycle-bound Rx request and passes the results to
 * the collection view. Each query runs in an ObservableOnSubscribe handed to Utils.sendRequest,
 * and its RxCallBack Success forwards the emitted value to mView. Both album queries go through
 * the single KarAlbumManager built in the constructor. Device status is also written to
 * UnisCacheUtils before the view's playing, online and complete callbacks fire. Fail and error
 * callbacks are empty, so a failed request leaves the view unchanged.
 */
package com.altemex.zjrobot.presenter.album;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class AlbumCollectionPresenter extends AlbumCollectionContract.IAlbumCollectionPresenter {
    /**
     * Created once per presenter from the application context and shared by both album queries.
     */
    private KarAlbumManager mKarAlbumManager;

    public AlbumCollectionPresenter(PausedHandler handler) {
        super(handler);
        this.mKarAlbumManager = new KarAlbumManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getAlbumCategory(LifecycleOwner lifecycleOwner, final String section, final String subType) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<Album> list= mKarAlbumManager.queryAlbumListBySectionInfo(subType, section);
                // A null result becomes an empty list because RxJava 2 rejects null in onNext, so
                // the view always receives a list.
                if (list!=null){
                    e.onNext(list);
                }else{
                    e.onNext(new ArrayList<Album>());
                }
            }
        }, new Utils.RxCallBack<List<Album>>() {
            @Override
            public void Success(List<Album> albums) {
                // The view receives the emitted list, which is empty when the manager returned
                // null.
                mView.showCategory(albums);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    @Override
    public void getDetailAlbumList(LifecycleOwner lifecycleOwner, final String subType, final String section) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<Album> list=mKarAlbumManager.queryAlbumListBySectionInfo(section,subType);
                if (list!=null){
                    e.onNext(list);
                }else{
                    e.onNext(new ArrayList<Album>());
                }
            }
        }, new Utils.RxCallBack<List<Album>>() {
            @Override
            public void Success(List<Album> albums) {
                mView.showDetailAlbum(albums);
            }

            @Override
            public void Fail(String msg) {
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * The device manager is created on every call rather than kept as a field, so nothing is
     * shared between status requests.
     */
    @Override
    public void getDeviceStatus(LifecycleOwner lifecycleOwner) {
        //获取当前在线状态
        final UniKarDeviceManager mUniKarDeviceManager = new com.altemex.kar.client.device.UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                DeviceStatusInfo mDeviceStatusInfo = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                if (mDeviceStatusInfo!=null){
                    e.onNext(mDeviceStatusInfo);
                }else{
                    // An empty DeviceStatusInfo stands in for null, and its udid is checked in
                    // Success to detect this case.
                    e.onNext(new DeviceStatusInfo());
                }
            }
        }, new Utils.RxCallBack<DeviceStatusInfo>() {
            @Override
            public void Success(DeviceStatusInfo mDeviceStatusInfo) {
                // Returns before caching or touching the view when there is no udid, so
                // onGetStatusComplete is not called either.
                if (mDeviceStatusInfo.getUdid()==null){
                    return;
                }
                // The online flag is cached per device under a key built from the udid. The
                // playing flag below is cached under one fixed key, so a later device overwrites
                // it.
                UnisCacheUtils.put("online_status" + mDeviceStatusInfo.getUdid(), mDeviceStatusInfo.getOnline());
                UnisCacheUtils.put("playing_status",mDeviceStatusInfo.getPlaying());
                // Only the value 1 calls playing(). Every other value, including 0 from the empty
                // status object, calls stop().
                if (mDeviceStatusInfo.getPlaying() == 1) {
                    mView.playing();
                } else {
                    mView.stop();
                }
                // The value 1 calls online() and 2 calls offline(). Any other value calls neither,
                // but onGetStatusComplete still runs.
                if (mDeviceStatusInfo.getOnline() == 1) {
                    mView.online();
                } else if (mDeviceStatusInfo.getOnline() == 2) {
                    mView.offline();
                }
                mView.onGetStatusComplete();
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
}
