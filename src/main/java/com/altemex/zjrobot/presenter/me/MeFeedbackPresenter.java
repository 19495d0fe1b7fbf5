/*
 * Fetches the bound robots through UniKarDeviceManager inside a Utils.sendRequest body and answers
 * the view with a list in every callback. A null result becomes an empty list, and both failure
 * callbacks show an empty list as well, so the page needs no error state of its own.
 */
package com.altemex.zjrobot.presenter.me;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.Utils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Lists the account's robots for the feedback page; none when the request fails.
 */
public class MeFeedbackPresenter extends MeFeedbackContract.IMeFeedbackPresenter {

    public MeFeedbackPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getDeviceList(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // A new manager is built on each call, from the application instance.
                List<DeviceUniqueInfo> list = new UniKarDeviceManager(KarApplication.getInstance()).getBindDeviceInfoList();
                // RxJava 2 rejects null in onNext, so a missing list is sent as an empty one and
                // the page shows no robots.
                emitter.onNext(list == null ? new ArrayList<DeviceUniqueInfo>() : list);
            }
        }, new Utils.RxCallBack<List<DeviceUniqueInfo>>() {
            @Override
            public void Success(List<DeviceUniqueInfo> data) {
                mView.showDeviceList(data);
            }

            @Override
            public void Fail(String errMsg) {
                // A failure looks the same to the page as an account with no robots.
                mView.showDeviceList(new ArrayList<DeviceUniqueInfo>());
            }

            @Override
            public void error(String errMsg) {
                mView.showDeviceList(new ArrayList<DeviceUniqueInfo>());
            }
        });
    }
}
