/*
 * Declares the feedback page's presenter, which has a single request for the account's robot list,
 * and the view that receives the list. Each side is typed on the other through AppBasePresenter
 * and AppBaseView, so the two are bound as a pair.
 */
package com.altemex.zjrobot.presenter.me;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

/**
 * Pairs the feedback page with the presenter that lists the account's robots for it.
 */
public class MeFeedbackContract {

    public static abstract class IMeFeedbackPresenter extends AppBasePresenter<IMeFeedbackView> {

        public IMeFeedbackPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * Takes the LifecycleOwner that the request is sent with.
         */
        public abstract void getDeviceList(LifecycleOwner owner);
    }

    public interface IMeFeedbackView extends AppBaseView<IMeFeedbackPresenter> {

        /**
         * MeFeedbackPresenter calls this with an empty list on failure too, so the page sees no
         * separate error.
         */
        void showDeviceList(List<DeviceUniqueInfo> deviceUniqueInfos);
    }
}
