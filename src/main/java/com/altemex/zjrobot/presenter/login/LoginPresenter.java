/*
 * Implements the login presenter. Each request passes a blocking lookup to Utils.sendRequest,
 * bound to the caller's lifecycle owner, and acts on the result in the success callback. User info
 * is fetched for the given accounts, the first record is cached under "user_info", and the view is
 * told to show it. Device info gathers the bound devices with their base and detail info. The view
 * is then sent to the main screen when at least one device is bound, and to the add-device screen
 * otherwise.
 */
package com.altemex.zjrobot.presenter.login;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter extends LoginContract.ILoginPresenter {

    /**
     * Built from the application's base context when the presenter is constructed, and reused by
     * every getUserInfo call.
     */
    private KarUserManager mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());

    public LoginPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getUserInfo(LifecycleOwner owner, final List<String> usersAccount) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<UserInfo> userInfos = mKarUserManager.getUserInfo(usersAccount);
                // A null result becomes an empty list, so afterGetUserInfo can call isEmpty
                // without a null check.
                e.onNext(userInfos == null ? new ArrayList<UserInfo>() : userInfos);
            }
        }, new Utils.RxCallBack<List<UserInfo>>() {
            @Override
            public void Success(List<UserInfo> userInfos) {
                afterGetUserInfo(userInfos);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });

    }

    @Override
    public void getDeviceInfo(LifecycleOwner owner) {
        // A new device manager is made on each call, unlike the user manager, which is held in a
        // field.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfos);
                List<DeviceBaseInfo> baseInfos = null;
                // Base info is requested only when a bound list exists, and detail info only when
                // base info came back; otherwise those setters are not called.
                if (uniqueInfos != null) {
                    baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos);
                }
                if (baseInfos != null) {
                    List<DeviceDetailInfo> detailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfos);
                    deviceAllInfo.setBaseInfos(baseInfos);
                    deviceAllInfo.setDetailInfos(detailInfos);
                }
                e.onNext(deviceAllInfo);
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo deviceAllInfo) {
                // Routing depends only on the bound list: for example, one bound device goes to
                // main, while a null or empty list goes to add-device, whatever the base and
                // detail lookups returned.
                if (deviceAllInfo.getUniqueInfoList() != null
                        && deviceAllInfo.getUniqueInfoList().size() > 0) {
                    mView.toMain();
                } else {
                    mView.toAddDevice();
                }
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    private void afterGetUserInfo(List<UserInfo> userInfos) {
        // no user info was returned
        if (userInfos.isEmpty()) {
            return;
        }
        // Only the first record is kept, even when several accounts were passed.
        UnisCacheUtils.put("user_info", userInfos.get(0));
        // The view call goes through the shared paused handler rather than running directly inside
        // the callback.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showUserInfoView();
            }
        });
    }
}
