/*
 * Defines the group detail screen's contract. The view shows the group's name, people, devices and
 * counts, reports the results of renaming and exiting, and opens add or remove screens. The
 * abstract presenter renames the group, loads its info, handles taps on person and device items,
 * and exits the group.
 */
package com.altemex.zjrobot.presenter.chat.group;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChatGroupDetailContract {
    public interface ChatGroupDetailView extends AppBaseView<ChatGroupDetailPresenter> {
        /**
         * Rename feedback keeps a rejected rename separate from a network failure.
         */
        void showRenameSucceed();
        void showRenameFailed();
        void showRenameNetFailed();

        void showGroupName(String groupName);
        void showPersonListView(List<UserInfo> userInfos);

        void showDeviceListview(List<DeviceInfo> deviceInfos);
        void showPersonMoreView(List<UserInfo> userInfos);

        void showDeviceMoreView(List<DeviceInfo> deviceInfos);

        /**
         * Counts arrive as ready strings, so the view does no number formatting.
         */
        void showPersonCount(final String personCount);

        void showDevcieCount(final String deviceCount);

        void showExitGroupView();

        void showDissolutionView();

        //跳转到添加设备到群组界面
        void jumpDeviceAdd(List<DeviceInfo> deviceInfos);

        //跳转到移除设备界面
        void jumpDeviceRemove(List<DeviceInfo> deviceInfos);

        //跳转到添加人员界面
        void jumpPersonAdd(List<UserInfo> userInfos);

        //跳转到移除人员界面
        void jumpPersonRemove(List<UserInfo> userInfos);

        void onExitGroupSuccess();
        void onExitGroupFailed();
    }

    public abstract static class ChatGroupDetailPresenter extends AppBasePresenter<ChatGroupDetailView> {
        public ChatGroupDetailPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * Only editGroupName takes a lifecycle owner; getGroupInfo and the other presenter methods
         * do not.
         */
        public abstract void editGroupName(LifecycleOwner lifecycleOwner, String groupId, String groupName);

        public abstract void getGroupInfo(final String groupId);

        /**
         * Tap handlers receive the tapped position together with the list it indexes, so the
         * presenter does not need its own copy of the list.
         */
        public abstract void onPersonItemClick(int position,List<UserInfo> userInfos);

        public abstract void onDeviceItemClick(int position,List<DeviceInfo> deviceInfos);

        /**
         * Exiting is requested by group name, not by group id.
         */
        public abstract void exitGoup(String groupName);



    }
}
