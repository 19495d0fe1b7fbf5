/*
 * Fetches the devices bound to one chat group and passes display-ready copies of them to the chat
 * list view. queryDevice runs the lookup inside Utils.sendRequest, tied to the given lifecycle
 * owner. getGroup picks the matching group from the reply, and createDeviceList rebuilds each
 * device with a formatted name. Whenever the request succeeds, the view receives a non-null list
 * and then a refresh call.
 */
package com.altemex.zjrobot.presenter.chat;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ChatListPresenter extends ChatListContract.IChatListPresenter {

    /**
     * Built once per presenter from the application context and used only inside the request's
     * subscribe step.
     */
    private KarChatManager mKarChatManager;

    public ChatListPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        this.mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryDevice(LifecycleOwner lifecycleOwner, final String groupId) {
        Logger.d("queryDevice:" + groupId);
        // The manager takes a list of group ids, so the single id is wrapped. For "g1" the request
        // is ["g1"], and getGroup still selects that id from the reply.
        final List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<GroupDeviceInfo> deviceList = mKarChatManager.queryDevice(groupIds);
                // A null reply, a reply without the group, and a group whose device list is null
                // all end as an empty list, so showDeviceData never receives null.
                if (deviceList != null) {
                    GroupDeviceInfo groupDeviceInfo = getGroup(deviceList, groupId);
                    Logger.d("queryDevice group:" + JsonParseUtil.object2Json(groupDeviceInfo));
                    List<DeviceInfo> list = null;
                    if (groupDeviceInfo != null) {
                        list = createDeviceList(groupDeviceInfo.getDevices());
                        Logger.d("sendDeviceMessage list:" + JsonParseUtil.object2Json(list));
                    }
                    e.onNext(list == null ? new ArrayList<DeviceInfo>() : list);
                } else {
                    e.onNext(new ArrayList<DeviceInfo>());
                }
            }
        }, new Utils.RxCallBack<List<DeviceInfo>>() {
            @Override
            public void Success(List<DeviceInfo> deviceInfos) {
                // showDeviceData comes before onRefreshUI, so the refresh runs after the new list
                // has been handed over.
                mView.showDeviceData(deviceInfos);
                mView.onRefreshUI();
            }

            // Fail and error leave the view as it was, with nothing shown or cleared.
            @Override
            public void Fail(String reason) {

            }

            @Override
            public void error(String message) {

            }
        });

    }

    @Nullable
    private GroupDeviceInfo getGroup(List<GroupDeviceInfo> groupDeviceInfoList, String groupId) {
        GroupDeviceInfo groupDeviceInfo = null;
        for (GroupDeviceInfo info : groupDeviceInfoList) {
            if (info.getGroupId().equals(groupId)) {
                groupDeviceInfo = info;
                break;
            }
        }
        return groupDeviceInfo;
    }

    @NonNull
    private List<DeviceInfo> createDeviceList(List<DeviceInfo> devices) {
        List<DeviceInfo> list = null;
        if (devices != null) {
            list = new ArrayList<>();
            for (DeviceInfo info : devices) {
                DeviceInfo device = new DeviceInfo();
                device.setIcon(info.getIcon());
                device.setNickname(DeviceMgrUtils.createDeviceName(info.getNickname(), info.getUdid(), KarApplication.getInstance().getBaseContext()));
                device.setUdid(info.getUdid());
                list.add(device);
            }
        }
        return list;
    }


}
