/*
 * Runs each guard-page request through Utils.sendRequest. A subscribe body calls a blocking device
 * or report manager and emits one value, and a callback passes it to the view. The bodies never
 * emit null, because RxJava 2 rejects it. A missing history, count or url becomes an empty object
 * or an empty string, and the callbacks turn these back into what the view expects, such as null
 * for no recording. The two managers are built once per presenter and shared by every request.
 */
package com.altemex.zjrobot.presenter.interact;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.model.InteractMultipleModel;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the guard page's data: the history page by page from a start time, a request's recording,
 * the bound robots and the unread message count.
 */
public class InteractPresenter extends InteractContract.IInteractPresenter {
    /** Entries asked for at a time. */
    private static final int PAGE = 20;
    /**
     * Both managers are built from the application instance, so they do not hold the page.
     */
    private final UniKarDeviceManager deviceManager = new UniKarDeviceManager(KarApplication.getInstance());
    private final KarReportManager reportManager = new KarReportManager(KarApplication.getInstance());

    public InteractPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getDeviceAllInfo(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                DeviceAllInfo all = new DeviceAllInfo();
                all.setUniqueInfoList(deviceManager.getBindDeviceInfoList());
                // With no bound list, the base and detail lists stay unset, and the view gets a
                // DeviceAllInfo whose unique list is null.
                if (all.getUniqueInfoList() != null) {
                    // The two lookups come after the bound list because both take it as their
                    // input.
                    all.setBaseInfos(deviceManager.getDeviceBaseInfoList(all.getUniqueInfoList()));
                    all.setDetailInfos(deviceManager.getDeviceDetailInfoList(all.getUniqueInfoList()));
                }
                e.onNext(all);
            }
        }, new CallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo data) {
                mView.showDeviceAllInfo(data);
            }
        });
    }

    @Override
    public void getDeviceInteractHistory(LifecycleOwner owner, final DeviceUniqueInfo uniqueInfo, final int offset,
                                         final String startTime) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                // Asks for PAGE (20) entries starting at startTime.
                InteractHistory history = deviceManager.getDeviceInteractHistory(uniqueInfo, PAGE, startTime);
                // RxJava 2 rejects null in onNext, so a missing history is sent as an empty one.
                e.onNext(history == null ? new InteractHistory() : history);
            }
        }, new CallBack<InteractHistory>() {
            @Override
            public void Success(InteractHistory history) {
                List<InteractMultipleModel> models = new ArrayList<>();
                // When the history has no list, models stays an empty list rather than null.
                if (history.getList() != null) {
                    for (DeviceInteractInfo info : history.getList()) {
                        InteractMultipleModel model = new InteractMultipleModel();
                        model.setInfo(info);
                        models.add(model);
                    }
                }
                // The view receives null instead of the history when there was no list, while
                // models is still a non-null empty list.
                mView.showInteractHistoryList(models, history.getList() == null ? null : history);
            }
        });
    }

    @Override
    public void queryUnreadMessageCount(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                MessageCountInfo info = reportManager.queryUnreadMessageCount();
                // A missing count is sent as an empty MessageCountInfo, since null cannot be
                // emitted.
                e.onNext(info == null ? new MessageCountInfo() : info);
            }
        }, new CallBack<MessageCountInfo>() {
            @Override
            public void Success(MessageCountInfo data) {
                mView.showUnreadMessage(data);
            }
        });
    }

    @Override
    public void queryUserAudioBySessionId(LifecycleOwner owner, final String sessionId) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                String url = deviceManager.queryUserAudioBySessionId(sessionId);
                // A missing url is sent as "" because null cannot be emitted. Success turns it
                // back into null.
                e.onNext(url == null ? "" : url);
            }
        }, new CallBack<String>() {
            @Override
            public void Success(String url) {
                // An empty url from the server also reaches the view as null, the same as a
                // missing one.
                mView.showAudioUrl(url.isEmpty() ? null : url);
            }
        });
    }

    /** Answers only while the page is there; failures leave the page as it was. */
    private abstract class CallBack<T> implements Utils.RxCallBack<T> {
        /**
         * Empty, so subclasses need to implement only Success, and both kinds of failure pass
         * silently.
         */
        @Override
        public void Fail(String errMsg) {
        }

        @Override
        public void error(String errMsg) {
        }
    }
}
