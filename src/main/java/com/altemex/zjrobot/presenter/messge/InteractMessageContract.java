/*
 * Declares the message centre's view, which is told either a page of messages or a failure without
 * detail, and the abstract presenter that is asked for one page at a time. The robot is named by
 * udid and appkey, and the page by pageSize and pageNo.
 */
package com.altemex.zjrobot.presenter.messge;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * The message centre: the account's messages about a robot, page by page.
 */
public class InteractMessageContract {
    public interface IInteractMessageView extends AppBaseView<IInteractMessagePresenter> {
        void showMessageData(MessagePageInfo messagePageInfo);

        /**
         * Takes no reason, so the screen shows the same failure for every cause.
         */
        void showGetMessageFailed();
    }

    public static abstract class IInteractMessagePresenter extends AppBasePresenter<IInteractMessageView> {
        public IInteractMessagePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * InteractMessagePresenter passes all four values to the server unchanged.
         */
        public abstract void queryMessagePage(LifecycleOwner owner, String udid, String appkey, int pageSize, int pageNo);
    }
}
