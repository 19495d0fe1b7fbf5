/*
 * Declares the guard page's view and presenter. The view receives history rows, a recording url,
 * the bound robots and the unread count. Each of the four presenter requests takes the
 * LifecycleOwner under which it is sent.
 */
package com.altemex.zjrobot.presenter.interact;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.model.InteractMultipleModel;
import com.altemex.zjrobot.model.device.DeviceAllInfo;

import java.util.List;

/**
 * The guard page: the robot's interaction history, its recordings, the bound robots and the
 * unread messages.
 */
public class InteractContract {
    public interface InteractView extends AppBaseView<IInteractPresenter> {
        /**
         * InteractPresenter passes null as the second argument when the fetched page had no list;
         * the first argument is then an empty list.
         */
        void showInteractHistoryList(List<InteractMultipleModel> list, InteractHistory interactHistory);

        /**
         * InteractPresenter passes null here when there is no recording.
         */
        void showAudioUrl(String audioUrl);

        void showDeviceAllInfo(DeviceAllInfo deviceAllInfo);

        void showUnreadMessage(MessageCountInfo info);
    }

    public static abstract class IInteractPresenter extends AppBasePresenter<InteractView> {
        public IInteractPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getDeviceAllInfo(LifecycleOwner owner);

        /**
         * startTime marks where the history page begins; the next page is asked for with a new
         * start time.
         */
        public abstract void getDeviceInteractHistory(LifecycleOwner owner, DeviceUniqueInfo uniqueInfo, int offset, String startTime);

        public abstract void queryUnreadMessageCount(LifecycleOwner owner);

        public abstract void queryUserAudioBySessionId(LifecycleOwner owner, String sessionId);
    }
}
