/*
 * Presents the music player screen for a bound device. It forwards user actions such as play,
 * pause, skip, volume, play mode, child lock, sleep timer and shutdown timer to the device and
 * audio managers, and turns their results and incoming MQTT push messages into calls on mView.
 * Most actions wrap a manager call in Utils.sendRequest with the caller's LifecycleOwner and
 * receive the emitted value in an RxCallBack, and every setter returns early when
 * DeviceMgrUtils.ondeviceOffline() is true. Push messages are routed by their numeric id: track
 * info messages set mTotalTime and the current page, which progress messages then use, and status
 * messages fill mPlayType, which getCurrentPlayAudioList reads. The device udid is read again from
 * preferences on each message and list request, and a change of udid resets the page bookkeeping.
 */
package com.altemex.zjrobot.presenter.music;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.UniKarMusicSkillManagerImpl;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.model.MusicStatus;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.mqtt.AudioProgressBean;
import com.altemex.zjrobot.mqtt.PlayerItem;
import com.altemex.zjrobot.mqtt.PlayerStatusBean;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.util.UnikarTimeUtils;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicPlayerPresenter extends MusicPlayerContract.IMusicPlayerPresenter {

    /**
     * Play type per device, keyed by udid and stored as a string. It is filled from id 1008 push
     * messages and addPlaytype, and parsed back to an int in getCurrentPlayAudioList.
     */
    private Map<String, String> mPlayType = new HashMap<>();
    /**
     * Pages of 30 list entries already handled, keyed as "page_no_key" plus the page number, with
     * the number itself as the value. A track info message announces a page to the view only once,
     * and the map is cleared when the udid changes.
     */
    private Map<String, Integer> pageNoMap = new HashMap<>();
    /**
     * Holds the udid under the single key "music_udid_map" so saveUdidToMap can tell when the
     * controlled device has changed.
     */
    private Map<String, String> mUdidMap = new HashMap<>();
    /**
     * Play list built up across getCurrentPlayAudioList results. Entries are only ever added, at
     * the front or the end, and the whole list is passed to the view each time.
     */
    private List<Audio> mAudioList = new ArrayList<>();
    /**
     * Total time of the current track, taken from the last id 1003 message. It stays 0 until such
     * a message arrives, and until then every computed progress time is 0.
     */
    private int mTotalTime = 0;

    private UniKarDeviceSkillManagerImpl mUniKarDeviceSkillManager;
    private KarAudioManager mKarAudioManager;
    private String udid;

    private Context mContext = KarApplication.getInstance().getBaseContext();
    private UniKarMusicSkillManagerImpl mUniKarMusicSkillManager;

    /**
     * Creates its own device skill, audio and music skill managers from the application context
     * and reads the device udid once. The message handlers and list requests read the udid again,
     * so this value can be replaced later.
     */
    public MusicPlayerPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManagerImpl(KarApplication.getInstance().getBaseContext());
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
        udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        mUniKarMusicSkillManager = new UniKarMusicSkillManagerImpl(mContext);
    }

    /**
     * Loads the bound devices with their base and detail info through getDeviceDataFromNet and
     * passes the combined DeviceAllInfo to showAllDeviceData. Fail and error are empty, so the
     * view is not told of a failure.
     */
    @Override
    public void getDeviceInfo(LifecycleOwner lifeCycle) {
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                getDeviceDataFromNet(emitter, mUniKarDeviceManager);
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo data) {
                mView.showAllDeviceData(data);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Builds DeviceAllInfo in three dependent steps. Base infos are queried only when the bound
     * list is non-null, and detail infos only when base infos are non-null, so a null at any step
     * leaves the later lists null. The detail query is given the unique list, not the base list.
     * One DeviceAllInfo is emitted in every case, even when all lists are null.
     */
    private void getDeviceDataFromNet(ObservableEmitter<Object> subscriber, UniKarDeviceManager mUniKarDeviceManager) {
        DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
        List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
        deviceAllInfo.setUniqueInfoList(uniqueInfos);
        List<DeviceBaseInfo> baseInfos = null;
        if (uniqueInfos != null) {
            baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos);
        }

        List detailInfos = null;
        if (baseInfos != null) {
            detailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfos);
        }

        deviceAllInfo.setBaseInfos(baseInfos);
        deviceAllInfo.setDetailInfos(detailInfos);
        subscriber.onNext(deviceAllInfo);
    }

    /**
     * Reads the capability map, which maps capability names to lists of command names. A null
     * result is replaced by an empty map so the callback still gets a value. An empty map then
     * makes handDeviceFeature return before any feature view call, so the view gets neither the
     * shown nor the hidden variant.
     */
    @Override
    public void queryDeviceFeature(LifecycleOwner lifeCycle) {

        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                Map<String, List<String>> mapFeature = mUniKarDeviceSkillManager.queryDeviceCapability();
                emitter.onNext(mapFeature == null ? new HashMap<>() : mapFeature);
            }
        }, new Utils.RxCallBack<Map<String, List<String>>>() {
            @Override
            public void Success(Map<String, List<String>> data) {
                handDeviceFeature(data);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });

    }

    /**
     * Caches only the first value listed under the reminder capability, and only when that list is
     * non-empty, then applies the per-setting feature checks.
     */
    private void handDeviceFeature(Map<String, List<String>> mapFeature) {
        if (mapFeature == null || mapFeature.size() <= 0) {
            return;
        }

        //提醒功能
        if (mapFeature.get("iot.capability.app.skill.reminder") != null && mapFeature.get("iot.capability.app.skill.reminder").size() > 0) {
            UnisCacheUtils.put("cache_reminder", mapFeature.get("iot.capability.app.skill.reminder").get(0));
        }

        handleDetailFeature(mapFeature);
    }

    /**
     * Runs four independent checks in a fixed order. Each one posts exactly one view call of a
     * present/absent pair through mPausedHandler.
     */
    private void handleDetailFeature(Map<String, List<String>> mapFeature) {
        handlePowerOffFeature(mapFeature);
        handleChildLockFeature(mapFeature);
        handleVolumeFeature(mapFeature);
        handleAuoprFeature(mapFeature);
    }

    /**
     * The progress display is enabled only when the auopr capability list contains the progress
     * command. A missing auopr key counts as absent.
     */
    private void handleAuoprFeature(Map<String, List<String>> mapFeature) {
        if (mapFeature.get("iot.capability.auopr") != null && mapFeature.get("iot.capability.auopr").contains("iot.command.auopr.progress")) {
            Logger.d("FEATURE_KEY_AUOPR");
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showProgressFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoProgressFeature();
                }
            });
        }
    }

    /**
     * The volume, child lock and power off checks all look in the same devicemgr capability list,
     * each for its own command string. Volume is the only one that passes a flag instead of
     * calling one of two methods.
     */
    private void handleVolumeFeature(Map<String, List<String>> mapFeature) {
        if (mapFeature.get("iot.capability.devicemgr") != null && mapFeature.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.volum")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showVolumFeature(true);
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showVolumFeature(false);
                }
            });
        }
    }

    private void handleChildLockFeature(Map<String, List<String>> mapFeature) {
        if (mapFeature.get("iot.capability.devicemgr") != null && mapFeature.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.childlock")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showChildLockFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoChildLockFeature();
                }
            });
        }
    }

    private void handlePowerOffFeature(Map<String, List<String>> mapFeature) {
        if (mapFeature.get("iot.capability.devicemgr") != null && mapFeature.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.poweroff")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showShutDownFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoShutDownFeature();
                }
            });
        }
    }

    /**
     * Skipped when the device is offline. Sends the favorite flag for the audio and hands the
     * manager's response to the view together with the requested flag. Fail and error are silent,
     * so the view gets nothing on failure.
     */
    @Override
    public void setFavorite(LifecycleOwner lifeCycle, final Audio audio, final boolean isFavorite) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(mKarAudioManager.setFavorite(audio, isFavorite));
            }
        }, new Utils.RxCallBack<KarResponseInfo>() {
            @Override
            public void Success(KarResponseInfo data) {
                mView.showSetFavoriteResult(data, isFavorite);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * A result code of 0 means success. Any other code, and a Fail or error from the request,
     * reports failure through the same view method.
     */
    @Override
    public void setShutDownTime(LifecycleOwner lifeCycle, final int time) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int code = mUniKarDeviceSkillManager.setDeviceShutDownTime(time);
                emitter.onNext(code);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
                if (data == 0) {
                    mView.onSetShutDownTimeSucceed();
                } else {
                    mView.onSetShutDownTimeFailed();
                }
            }

            @Override
            public void Fail(String msg) {
                mView.onSetShutDownTimeFailed();
            }

            @Override
            public void error(String msg) {
                mView.onSetShutDownTimeFailed();
            }
        });
    }

    /**
     * Shows the shutdown time exactly as the manager returns it. Unlike the setter, this read does
     * not check whether the device is offline.
     */
    @Override
    public void getShutDownTime(LifecycleOwner lifeCycle) {
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int data = mUniKarDeviceSkillManager.getDeviceShutDownTime();
                emitter.onNext(data);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
                mView.showShutdownTime(data);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    public void getChildLockStatus(LifecycleOwner lifeCycle) {
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int data = mUniKarDeviceSkillManager.getDeviceLockStatus();
                emitter.onNext(data);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
                mView.showChildLockStatus(data);
            }

            @Override
            public void Fail(String msg) {
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * Maps the result code to a message: 0 is success, 4001 gives the device_offline string, 4006
     * the wait_try string, and any other code, as well as Fail or error, the set_failded string.
     * The status is copied to a final local so the anonymous subscriber can capture it.
     */
    @Override
    public void setChildLockStatus(LifecycleOwner lifeCycle, int status) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        final int finalStatus = status;
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int data = mUniKarDeviceSkillManager.setDeviceLockStatus(finalStatus);
                emitter.onNext(data);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
                if (data == 0) {
                    mView.onChildLockStatusSucceed();
                } else if (data == 4001) {
                    mView.onChildLockStatusFailed(KarApplication.getInstance().getBaseContext().getString(R.string.device_offline));
                } else if (data == 4006) {
                    mView.onChildLockStatusFailed(KarApplication.getInstance().getBaseContext().getString(R.string.wait_try));
                } else {
                    mView.onChildLockStatusFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
                }
            }

            @Override
            public void Fail(String msg) {
                mView.onChildLockStatusFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
            }

            @Override
            public void error(String msg) {
                mView.onChildLockStatusFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
            }
        });
    }

    /**
     * Reads the idle sleep time synchronously from the controlled device held by the application,
     * using 0 when no device is controlled. No request is sent.
     */
    @Override
    public void getSleepTime() {
        int sleepTime = KarApplication.getInstance().getControlledDevice() != null
                ? KarApplication.getInstance().getControlledDevice().getSleepIdleTime() : 0;
        mView.showSleepTimeView(sleepTime);
    }

    /**
     * On code 0 the view gets back the requested time, not a value read from the device. Other
     * codes and failed requests report failure.
     */
    @Override
    public void setSleepTime(LifecycleOwner lifeCycle, final int time) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int code = mUniKarDeviceSkillManager.setDeviceSleepTime(time);
                emitter.onNext(code);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
                if (data == 0) {
                    mView.onSetSleepTimeSucceed(time);
                } else {
                    mView.onSetSleepTimeFailed();
                }
            }

            @Override
            public void Fail(String msg) {
                mView.onSetSleepTimeFailed();
            }

            @Override
            public void error(String msg) {
                mView.onSetSleepTimeFailed();
            }
        });
    }

    /**
     * Sets an absolute volume. Code 0 is success; any other code, or a failed request, reports
     * failure.
     */
    @Override
    public void setDeviceVolume(LifecycleOwner lifeCycle, final int volume) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int code = mUniKarDeviceSkillManager.setDeviceVolume(volume);
                emitter.onNext(code);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
                if (data == 0) {
                    mView.onSetVolumeucceed();
                } else {
                    mView.onSetVolumeFailed();
                }
            }

            @Override
            public void Fail(String msg) {
                mView.onSetVolumeFailed();
            }

            @Override
            public void error(String msg) {
                mView.onSetVolumeFailed();
            }
        });
    }

    /**
     * Steps the volume up through the audio manager without an offline check. The returned value
     * and any failure are ignored, so the view is not told the new volume.
     */
    @Override
    public void volumeUp(LifecycleOwner lifeCycle, int currentVolume) {
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(mKarAudioManager.volumeUp());
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
            }

            @Override
            public void Fail(String msg) {
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * Works like volumeUp in the other direction, and its result is discarded the same way.
     */
    @Override
    public void volumeDown(LifecycleOwner lifeCycle, int currentVolume) {
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(mKarAudioManager.volumeDown());
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
            }

            @Override
            public void Fail(String msg) {
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    @Override
    public void getDeviceVolume(LifecycleOwner lifeCycle) {
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int data = mUniKarDeviceSkillManager.getDeviceVolume();
                emitter.onNext(data);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
                mView.showDeviceVolume(data);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Maps the mode code to a view state: 1 shows loop, 2 shows single, and every other value,
     * including unexpected ones, shows random.
     */
    @Override
    public void getDevicePlayMode(LifecycleOwner lifeCycle) {
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int data = mUniKarDeviceSkillManager.getDevicePlayMode();
                emitter.onNext(data);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {

                if (data == 1) {
                    mView.showLoopMode();
                } else if (data == 2) {
                    mView.showSingleMode();
                } else {
                    mView.showRandomMode();
                }
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Sends the mode code as given. A result of 0 is success; anything else, or a failed request,
     * reports failure.
     */
    @Override
    public void setPlayMode(LifecycleOwner lifeCycle, final int mode) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int data = mUniKarDeviceSkillManager.setDevicePlayMode(mode);
                emitter.onNext(data);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {
                if (data == 0) {
                    mView.onSetPlayModeSucceed();
                } else {
                    mView.onSetPlayModeFailed();
                }
            }

            @Override
            public void Fail(String msg) {
                mView.onSetPlayModeFailed();
            }

            @Override
            public void error(String msg) {
                mView.onSetPlayModeFailed();
            }
        });
    }

    /**
     * Asks the device to play the audio by album id and audio id with the given play type, action
     * type and index. playImmediate is not sent; it is passed through to the view with the result.
     * Fail and error are silent.
     */
    @Override
    public void playAudioOnDevice(LifecycleOwner lifeCycle, final Audio audio, final int actionType, final int playType, final boolean playImmediate, final int index) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                emitter.onNext(mKarAudioManager.playAudioV2(audio.getAlbumId(), audio.getAudioId(), playType, actionType, index));
            }
        }, new Utils.RxCallBack<KarResponseInfo>() {
            @Override
            public void Success(KarResponseInfo data) {
                afterPlayAudio(data, playImmediate);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });


    }

    /**
     * A response with error code 0 is success. A non-zero code shows the response's own message,
     * and a null response shows the generic other_error string.
     */
    private void afterPlayAudio(KarResponseInfo responseInfo, boolean playImmediate) {
        if (responseInfo != null) {
            if (responseInfo.getErrorCode() == 0) {
                mView.onPlayAudioSucceed(playImmediate);
            } else {
                mView.onPlayAudioFailed(responseInfo.getMessage());
            }
        } else {
            mView.onPlayAudioFailed(KarApplication.getInstance().getBaseContext().getString(R.string.other_error));
        }
    }

    /**
     * Reports a player status to the push channel as JSON of the inner PlayerStatus object, not of
     * the wrapper. The account id in preferences must be a decimal integer, or Integer.parseInt
     * throws here. The udid field is refreshed first, so later handlers use the same device.
     */
    @Override
    public void sendMqttMessage(int status) {//上报播放状态
        udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        PlayerStatusBean playerStatusBean = new PlayerStatusBean();
        playerStatusBean.setUploadPlayerStatus(new PlayerStatusBean.PlayerStatus());
        playerStatusBean.getUploadPlayerStatus().setKa(Integer.parseInt(SharedPreferencesUtils.getAccountId(KarApplication.getInstance().getBaseContext())));
        playerStatusBean.getUploadPlayerStatus().setStatus(status);
        playerStatusBean.getUploadPlayerStatus().setUdid(udid);
        playerStatusBean.getUploadPlayerStatus().setdAppkey(SharedPreferencesHelper.getDeviceAppkey(KarApplication.getInstance().getBaseContext()));
        UniKarPushManager.getInstance().sendMessage(JsonParseUtil.object2Json(playerStatusBean.getUploadPlayerStatus()));
    }

    /**
     * Routes a push message by its integer id: 1006 updates the play or pause state from the
     * cache, 1003 carries the track item, 1008 the play type and 1012 the progress. Any other id,
     * including -1 from an unparsable message, is ignored. The udid is refreshed and checked for a
     * change before routing, so the parsers below compare against the current device.
     */
    @Override
    public void handleMqttMessage(String mqttMessage) {
        udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        saveUdidToMap();
        int id = pareseMessageId(mqttMessage);
        if (id == 1006) {
            handlePlayingStatus();
        } else if (id == 1003) {
            pareseAudioInfo(mqttMessage);
        } else if (id == 1008) {
            pareseAudioStatus(mqttMessage);
        } else if (id == 1012) {
            parseAudioProgress(mqttMessage);
        }
    }

    /**
     * When the udid differs from the one stored last, including on the first call, stores it and
     * clears pageNoMap. Pages handled for the previous device are then announced again for the new
     * one.
     */
    private void saveUdidToMap() {
        String music_udid_map = mUdidMap.get("music_udid_map");
        if (music_udid_map == null || !music_udid_map.equals(udid)) {
            mUdidMap.put("music_udid_map", udid);
            pageNoMap.clear();
        }
    }

    /**
     * Reads the playing status from UnisCacheUtils when the posted runnable runs, not when it is
     * posted. 1 shows the playing state and any other value shows the paused state. The cached
     * value must exist and be an Integer for the cast to succeed.
     */
    private void handlePlayingStatus() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                int status = (int) UnisCacheUtils.getResult("playing_status");
                if (status == 1) {
                    mView.showAudioPlayStatus();
                } else {
                    mView.showAudioPauseStatus();
                }
            }
        });


    }

    /**
     * Returns the top-level "id" field as an int. Every exception is swallowed, so -1 comes back
     * when the text is not a JSON object, lacks the field or holds a non-numeric value.
     */
    private int pareseMessageId(String response) {
        int id = -1;
        try {
            JsonElement jsonElement = new JsonParser().parse(response);
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            id = asJsonObject.get("id").getAsInt();
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Ignores items for other devices, then shows the item, saves its file id and keeps its total
     * time for later progress messages. The page number is the index divided by 30 with integer
     * division, so index 65 gives page 2. These view calls are made directly, not through
     * mPausedHandler.
     */
    private void pareseAudioInfo(String mqttMessage) {
        final PlayerItem playerItem = JsonParseUtil.json2Object(mqttMessage, PlayerItem.class);
        // udid must be non-null here; handleMqttMessage sets it just before calling this method.
        if (playerItem == null || !udid.equals(playerItem.getUdid())) {
            return;
        }
        mView.showMqttAudioInfo(playerItem);
        SharedPreferencesUtils.savePlayFid(playerItem.getFileID());

        int pageNo = 0;
        if (playerItem != null) {
            int index = playerItem.getIndex() + 0;
            pageNo = index / 30;
        }
        mTotalTime = playerItem.getTotalTime();
        // The stored value always equals its page number, so this check in effect only tests
        // whether the key is absent. That covers pages already requested through
        // getCurrentPlayAudioList too.
        if (pageNoMap.get("page_no_key" + pageNo) == null || pageNoMap.get("page_no_key" + pageNo) != pageNo) {
            mView.showPageNoAndPlayType(pageNo);
            pageNoMap.put("page_no_key" + pageNo, pageNo);
        }
    }

    /**
     * Stores the play type as a string under the message udid, but only when that udid matches the
     * one saved in preferences. Messages for other devices are dropped.
     */
    private void pareseAudioStatus(String mqttMessage) {
        MusicStatus musicStatus = JsonParseUtil.json2Object(mqttMessage, MusicStatus.class);
        if (musicStatus == null || !musicStatus.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mContext))) {
            return;
        }
        mPlayType.put(musicStatus.getUdid(), String.valueOf(musicStatus.getPlType()));
    }

    /**
     * Progress arrives as a percentage of the track. With progress 50 and mTotalTime 200000,
     * currentTime is 100000, the text is formatted from 100000 / 1000 = 100, and the bar value is
     * 50 / 100 * 52 = 26 on a scale of 0 to 52. A null bean or null udid throws inside the try,
     * and the message is dropped.
     */
    private void parseAudioProgress(String message) {
        AudioProgressBean audioProgressBean = JsonParseUtil.json2Object(message, AudioProgressBean.class);
        try {
            if (audioProgressBean.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mContext))) {
                final float currentTime = audioProgressBean.getProgress() / 100f * mTotalTime;
                final int finalCurrentProgress = (int) (audioProgressBean.getProgress() / 100f * 52);
                final String currentTimeText = UnikarTimeUtils.stringForTime((int) (currentTime / 1000));
                final int finalCurrentTime = (int) currentTime;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showCurrentTime(currentTimeText, finalCurrentTime);
                        mView.showCurrentProgress(finalCurrentProgress);
                    }
                });

            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches one page of the play list for the current device's play type. The type defaults to 1
     * when none is stored or the stored string is not a number. The page is recorded in pageNoMap
     * before the request is sent, so a later track info message for the same page does not call
     * showPageNoAndPlayType again.
     */
    @Override
    public void getCurrentPlayAudioList(LifecycleOwner lifeCycle, final int pageNo, final int pageSize, final int actionType) {
        udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
        int playType = 1;
        try {
            playType = Integer.parseInt(mPlayType.get(udid));
        } catch (Exception e) {
        }
        final int finalPlayType = playType;
        pageNoMap.put("page_no_key" + pageNo, pageNo);
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Page size and page number are sent as strings.
                emitter.onNext(mKarAudioManager.queryAudioListByType(finalPlayType, String.valueOf(pageSize), String.valueOf(pageNo)));
            }
        }, new Utils.RxCallBack<List<Audio>>() {
            @Override
            public void Success(List<Audio> data) {
                handleCurrentPlayList(data, actionType);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Skips to the next track on the device. The result and any failure are ignored, and the view
     * is not updated here.
     */
    @Override
    public void nextAudio(LifecycleOwner lifeCycle) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(mKarAudioManager.playNext());
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {

            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });

    }

    /**
     * Works like nextAudio but moves to the previous track.
     */
    @Override
    public void lastAudio(LifecycleOwner lifeCycle) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(mKarAudioManager.playPre());
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {

            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Builds the jump parameters from the index and the device appkey and udid in preferences. The
     * music skill manager is called directly rather than through Utils.sendRequest, so the call
     * runs on the caller's thread and nothing reports its result.
     */
    @Override
    public void jumpToPlay(LifecycleOwner lifeCycle, int index) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        MusicSkillParams params = new MusicSkillParams();
        params.setJumpIndex(index);
        params.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(mContext));
        params.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(mContext));
        MusicCommonInfo commonInfo = new MusicCommonInfo();
        commonInfo.setRp("");
        params.setMusicCommonInfo(commonInfo);
        mUniKarMusicSkillManager.jumpToPlay(params);
    }

    /**
     * Emits a fixed 1 after calling resume, because no value from the manager is used here. All
     * three callbacks are empty.
     */
    @Override
    public void resume(LifecycleOwner lifeCycle) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }

        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                mKarAudioManager.resume();
                emitter.onNext(1);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {

            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });

    }

    /**
     * Mirrors resume: pauses playback and emits a fixed 1, and the outcome is not shown.
     */
    @Override
    public void pause(LifecycleOwner lifeCycle) {
        if (DeviceMgrUtils.ondeviceOffline()) {
            return;
        }
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                mKarAudioManager.pause();
                emitter.onNext(1);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer data) {

            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });

    }

    /**
     * Queries whether the audio is a favorite and shows the Boolean result. There is no offline
     * check, and failures are not shown.
     */
    @Override
    public void isFavorite(LifecycleOwner lifeCycle, final Audio audio) {
        Utils.sendRequest(lifeCycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(mKarAudioManager.isFavorite(audio));
            }
        }, new Utils.RxCallBack<Boolean>() {
            @Override
            public void Success(Boolean data) {
                mView.showFavoriteStatus(data);
            }

            @Override
            public void Fail(String msg) {
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * Shows the cached playing status the same way an id 1006 push message does.
     */
    @Override
    public void getAudioStatus() {
        handlePlayingStatus();
    }

    /**
     * Returns the live map, not a copy, so callers see, and can change, the entries that the 1008
     * handler writes.
     */
    @Override
    public Map<String, String> getPlayType() {
        return mPlayType;
    }

    /**
     * Stores the play type under the udid read most recently. That may still be the constructor's
     * value if no message or list request has refreshed it.
     */
    @Override
    public void addPlaytype(String s) {
        mPlayType.put(udid, s);
    }

    /**
     * Action type 1 appends the page, 2 inserts it at the front, and any other value also appends.
     * A page shorter than 30 entries sets noMore; this 30 matches the page divisor in
     * pareseAudioInfo, not the pageSize argument. A null page leaves the list unchanged with
     * noMore false, and the view still gets the whole list.
     */
    private void handleCurrentPlayList(List<Audio> data, int actionType) {
        if (data != null) {
            if (actionType == 1) {//追加到末尾
                mAudioList.addAll(mAudioList.size(), data);
            } else if (actionType == 2) {//插入到开头
                mAudioList.addAll(0, data);
            } else {
                mAudioList.addAll(data);
            }
        }

        boolean noMore = false;
        if (data != null && data.size() < 30) {
            noMore = true;
        }
        mView.showCurrentPlayAudioList(mAudioList, actionType, noMore);
    }

    /**
     * Only defers to the base class and adds nothing here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
