/*
 * Every request here goes through Utils.sendRequest: an ObservableOnSubscribe emits one answer for
 * the robot whose udid is stored in shared preferences, and an Answer callback handles it, with
 * request errors routed to Fail. Loading starts at getDeviceInfo, whose success and failure
 * callbacks both go on to getPronunciationPersonList. That method stores the voices in mVoices,
 * which setTTSPlayer indexes by position. queryMergeStatus updates statuses on a list it is given,
 * and queryCttsResource goes on to createTTStask when there is room. Null answers from the
 * managers become an empty bean, or a failure message that Success tells apart from a list by its
 * type.
 */
package com.altemex.zjrobot.presenter.tts;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.tts.KarTTSManager;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.model.DeviceInfo;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The controlled robot's voices: lists them with their merge status, makes one the robot's, deletes
 * one of the family's, and starts making a new one when the robot has room (TTSOverPersonFragment's
 * three at most). Changes need the robot online.
 */
public class TTSPlayerListPresenter extends TTSPlayerListContract.ITTSplayerListPresenter {
    /** How many of the family's own voices a robot keeps. */
    public static final int MOST_OWN_VOICES = 3;

    /**
     * One manager serves every call; each call passes udid() to pick the robot.
     */
    private final KarTTSManager mKarTTSManager;
    /**
     * Replaced on each successful listing; setTTSPlayer's pos indexes it, so positions must come
     * from the list this presenter last showed.
     */
    private List<PronunciationPersonInfo> mVoices = new ArrayList<>();

    public TTSPlayerListPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarTTSManager = new KarTTSManager(KarApplication.getInstance());
    }

    /**
     * Read anew on each call, so a change of the stored robot applies to the next request.
     */
    private static String udid() {
        return SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance());
    }

    private static String string(int id) {
        return KarApplication.getInstance().getString(id);
    }

    /**
     * Subclasses give Success and Fail; error from Utils.RxCallBack is forwarded to Fail with the
     * same message, so each callback treats request errors in one place.
     */
    private abstract static class Answer<T> implements Utils.RxCallBack<T> {
        @Override
        public void error(String errMsg) {
            Fail(errMsg);
        }
    }

    /** The robot's current voice goes into the controlled robot's info; then its voices are listed. */
    @Override
    public void getDeviceInfo(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                DeviceBaseInfo base = new UniKarDeviceManager(KarApplication.getInstance()).getDefaultDeviceBaseInfo();
                // RxJava 2 refuses null in onNext, so a missing answer becomes an empty
                // DeviceBaseInfo.
                emitter.onNext(base == null ? new DeviceBaseInfo() : base);
            }
        }, new Answer<DeviceBaseInfo>() {
            @Override
            public void Success(DeviceBaseInfo base) {
                DeviceInfo device = KarApplication.getInstance().getControlledDevice();
                // The local copy changes only when the robot reports a voice id; otherwise the
                // controlled device keeps the voice it had.
                if (device != null && base.getTtsPronouncePersonId() != null) {
                    device.setTtsPronouncePersonId(base.getTtsPronouncePersonId());
                    device.setTtsPronouncePersonName(base.getTtsPronouncePersonName());
                }
                getPronunciationPersonList();
            }

            @Override
            public void Fail(String errMsg) {
                // Listing goes on even when the device info can't be read.
                getPronunciationPersonList();
            }
        });
    }

    @Override
    public void getPronunciationPersonList() {
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                List<PronunciationPersonInfo> list = mKarTTSManager.getPronunciationPersonList(udid());
                // A null list is emitted as the failure text, so one value carries either the
                // voices or the message; Success tells them apart by type.
                emitter.onNext(list == null ? string(R.string.tts_list_failed) : list);
            }
        }, new Answer<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void Success(Object answer) {
                if (answer instanceof String) {
                    mView.onGetTTSPlayerListFailed((String) answer);
                } else {
                    // Stored before the view sees it, so the positions of the rows shown match
                    // mVoices.
                    mVoices = (List<PronunciationPersonInfo>) answer;
                    mView.onGetTTSPlayerListSuccess(mVoices);
                }
            }

            @Override
            public void Fail(String errMsg) {
                // A request error shows the same list-failed text as a null answer.
                mView.onGetTTSPlayerListFailed(string(R.string.tts_list_failed));
            }
        });
    }

    /** Asks the status of the voices that are not ready, and shows the list with them. */
    @Override
    public void queryMergeStatus(final List<PronunciationPersonInfo> pronunciationPersonInfoList) {
        // Example: voices A (ready), B and C (not ready) give "B,C"; a comma goes only between
        // ids.
        StringBuilder ids = new StringBuilder();
        for (PronunciationPersonInfo voice : pronunciationPersonInfoList) {
            if (!MergeStatusManger.isMergeSuccess(voice.getStatus())) {
                ids.append(ids.length() == 0 ? "" : ",").append(voice.getVoiceId());
            }
        }
        // With every voice ready, or an empty list, nothing is asked and the view is not called.
        if (ids.length() == 0) {
            return;
        }
        final String voiceIds = ids.toString();
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                List<PronunciationPersonInfo> list = mKarTTSManager.queryMergeStatus(udid(), voiceIds);
                emitter.onNext(list == null ? string(R.string.tts_status_failed) : list);
            }
        }, new Answer<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void Success(Object answer) {
                if (answer instanceof String) {
                    mView.queryStatusFailed((String) answer);
                    return;
                }
                // Each returned status is copied onto every voice in the given list with its id;
                // the list is changed in place and then shown, and voices left out of the answer
                // keep their old status.
                for (PronunciationPersonInfo status : (List<PronunciationPersonInfo>) answer) {
                    for (PronunciationPersonInfo voice : pronunciationPersonInfoList) {
                        if (voice.getVoiceId().equals(status.getVoiceId())) {
                            voice.setStatus(status.getStatus());
                        }
                    }
                }
                mView.onGetTTSPlayerListSuccess(pronunciationPersonInfoList);
            }

            @Override
            public void Fail(String errMsg) {
                mView.queryStatusFailed(string(R.string.tts_status_failed));
            }
        });
    }

    /** Only a ready voice can become the robot's; the robot is told, and its info follows. */
    @Override
    public void setTTSPlayer(int pos) {
        // The ready check comes before the online check, so a voice that is not ready is refused
        // even while the robot is offline.
        final PronunciationPersonInfo voice = mVoices.get(pos);
        if (!MergeStatusManger.isMergeSuccess(voice.getStatus())) {
            mView.onSetTTSPlayerFailed(string(R.string.tts_voice_not_ready));
            return;
        }
        // Offline ends the call here, with no request and no view callback from this method.
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Success treats an empty message as done and any other text as the reason to
                // show.
                emitter.onNext(Utils.failureMessage(mKarTTSManager.setPronunciationPerson(udid(), voice.getVoiceId())));
            }
        }, new Answer<String>() {
            @Override
            public void Success(String message) {
                if (!message.isEmpty()) {
                    mView.onSetTTSPlayerFailed(message);
                    return;
                }
                // The controlled device's voice id and name are set locally so they match the
                // robot without asking it again.
                DeviceInfo device = KarApplication.getInstance().getControlledDevice();
                if (device != null) {
                    device.setTtsPronouncePersonId(voice.getVoiceId());
                    device.setTtsPronouncePersonName(voice.getName());
                }
                mView.onSetTTSPlayerSuccess();
            }

            @Override
            public void Fail(String errMsg) {
                mView.onSetTTSPlayerFailed(string(R.string.request_failed));
            }
        });
    }

    @Override
    public void deleteTTSPlayer(final String voiceId) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                KarResponseInfo<?> answer = mKarTTSManager.deletePronunciationPerson(udid(), voiceId);
                // Only a non-null answer with error code 0 counts as deleted; a null answer and
                // any other code both end in onDeleteFailed.
                emitter.onNext(answer != null && answer.getErrorCode() == 0);
            }
        }, new Answer<Boolean>() {
            @Override
            public void Success(Boolean deleted) {
                if (deleted) {
                    mView.onDeleteSucceed();
                } else {
                    mView.onDeleteFailed();
                }
            }

            @Override
            public void Fail(String errMsg) {
                mView.onDeleteFailed();
            }
        });
    }

    /** With room for one more of the family's voices, makes the task; else says why it can't. */
    @Override
    public void queryCttsResource() {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                CttsStatusBean bean = mKarTTSManager.queryCttsResource(udid());
                // A null bean becomes an empty one, since RxJava 2 refuses null in onNext.
                emitter.onNext(bean == null ? new CttsStatusBean() : bean);
            }
        }, new Answer<CttsStatusBean>() {
            @Override
            public void Success(CttsStatusBean bean) {
                // Three cases: no message means the resource can't be used; a status below
                // MOST_OWN_VOICES, e.g. 2 against 3, goes straight to createTTStask; 3 or more
                // opens the can't-create page with the bean and its status.
                if (bean.getMessage() == null) {
                    mView.unuseCttsResource();
                } else if (bean.getStatus() < MOST_OWN_VOICES) {
                    createTTStask();
                } else {
                    mView.jumpToCantCreateVoice(bean, bean.getStatus());
                }
            }

            @Override
            public void Fail(String errMsg) {
                mView.unuseCttsResource();
            }
        });
    }

    @Override
    public void createTTStask() {
        // Has no online or room check of its own; when reached from queryCttsResource, both have
        // already passed.
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                emitter.onNext(Utils.failureMessage(mKarTTSManager.createCttsTask(udid())));
            }
        }, new Answer<String>() {
            @Override
            public void Success(String message) {
                if (message.isEmpty()) {
                    mView.onCttsCreated();
                } else {
                    mView.onGetFailedMessage(message);
                }
            }

            @Override
            public void Fail(String errMsg) {
                // A request error shows the generic failure text in place of a message from the
                // robot.
                mView.onGetFailedMessage(string(R.string.request_failed));
            }
        });
    }
}
