/*
 * Pairs the view and presenter for the chat list's device panel: the view asks the presenter to
 * query one group's devices, and the presenter answers with a device list followed by a refresh
 * request.
 */
package com.altemex.zjrobot.presenter.chat;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChatListContract {
    public abstract static class IChatListPresenter extends AppBasePresenter<ChatListView> {

        public IChatListPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryDevice(LifecycleOwner lifecycleOwner, String groupId);

    }

    public interface ChatListView extends AppBaseView<IChatListPresenter> {

        void showDeviceData(List<DeviceInfo> deviceInfos);

        /**
         * In the presenter's success path this is called right after showDeviceData.
         */
        void onRefreshUI();
    }


}
