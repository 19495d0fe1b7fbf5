/*
 * Fetches one page of messages inside a Utils.sendRequest body and hands it to the message centre
 * view. A null page is thrown as an exception instead of being emitted. Fail and error both lead
 * to showGetMessageFailed, so the view shows one failure whatever the cause.
 */
package com.altemex.zjrobot.presenter.interact;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.presenter.messge.InteractMessageContract;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads a page of the account's messages about a robot.
 */
public class InteractMessagePresenter extends InteractMessageContract.IInteractMessagePresenter {
    /**
     * Built from the application instance, so the manager does not hold the screen.
     */
    private final KarReportManager reportManager = new KarReportManager(KarApplication.getInstance());

    public InteractMessagePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void queryMessagePage(LifecycleOwner owner, final String udid, final String appkey, final int pageSize,
                                 final int pageNo) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                // udid, appkey, pageSize and pageNo go to the server unchanged.
                MessagePageInfo page = reportManager.queryMessagePage(udid, appkey, pageSize, pageNo);
                if (page == null) {
                    // RxJava 2 rejects null in onNext, so a missing page is raised as an exception
                    // instead of being emitted.
                    throw new IllegalStateException("no messages");
                }
                e.onNext(page);
            }
        }, new Utils.RxCallBack<MessagePageInfo>() {
            @Override
            public void Success(MessagePageInfo data) {
                mView.showMessageData(data);
            }

            @Override
            public void Fail(String errMsg) {
                mView.showGetMessageFailed();
            }

            @Override
            public void error(String errMsg) {
                mView.showGetMessageFailed();
            }
        });
    }
}
