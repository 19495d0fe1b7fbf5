/*
 * Declares the music player's view and presenter, the widest pair in this package. Most presenter
 * requests take a LifecycleOwner for their request. getAudioStatus, getSleepTime, the two
 * play-type methods and the two MQTT methods take none. Setters pair with succeed and failed
 * callbacks on the view, and feature checks pair with show and showNo callbacks. handleMqttMessage
 * takes an incoming MQTT message as text, and showMqttAudioInfo takes a PlayerItem from the mqtt
 * package.
 */
package com.altemex.zjrobot.presenter.music;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.mqtt.PlayerItem;
import java.util.List;
import java.util.Map;

/**
 * The music player screen and its presenter: the robot's play state, list, modes, volume, favourites and settings.
 */
public class MusicPlayerContract {
    /**
     * Failure callbacks for child lock and audio play carry a message; those for play mode,
     * shutdown, sleep and volume carry none.
     */
    public interface MusicPlayerView extends AppBaseView<IMusicPlayerPresenter> {
        void onChildLockStatusFailed(String msg);

        void onChildLockStatusSucceed();

        void onPlayAudioFailed(String msg);

        void onPlayAudioSucceed(boolean isRequestNewAudio);

        void onSetPlayModeFailed();

        void onSetPlayModeSucceed();

        void onSetShutDownTimeFailed();

        void onSetShutDownTimeSucceed();

        void onSetSleepTimeFailed();

        /**
         * Sleep time success carries the new value, unlike the shutdown and volume successes.
         */
        void onSetSleepTimeSucceed(int time);

        void onSetVolumeFailed();

        void onSetVolumeucceed();

        void showAllDeviceData(DeviceAllInfo deviceAllInfo);

        void showAudioPauseStatus();

        void showAudioPlayStatus();

        void showChildLockFeature();

        void showChildLockStatus(int lockType);

        /**
         * Carries a page of the current list together with loadType and isStopLoadMore.
         */
        void showCurrentPlayAudioList(List<Audio> audios, int loadType, boolean isStopLoadMore);

        void showCurrentProgress(int currentProgress);

        /**
         * The time arrives twice: as text to show and as an int.
         */
        void showCurrentTime(String time, int timeInt);

        void showDeviceVolume(int volume);

        void showFavoriteStatus(boolean isFav);

        /**
         * Each of the three play modes has its own callback with no argument, so the view learns
         * the mode from which callback is called.
         */
        void showLoopMode();

        void showMqttAudioInfo(PlayerItem playerItem);

        void showNoChildLockFeature();

        void showNoneDeviceView();

        void showNoProgressFeature();

        void showNoShutDownFeature();

        void showPageNoAndPlayType(int currentPageNum);

        void showProgressFeature();

        void showRandomMode();

        /**
         * Takes the server's full response and whether the call added the favourite, so one
         * callback serves both adding and removing.
         */
        void showSetFavoriteResult(KarResponseInfo karResponseInfo, boolean isAddFav);

        void showShutDownFeature();

        void showShutdownTime(int time);

        void showShutdownRemainTime(long timing);

        void showSingleMode();

        void showSleepTimeView(int time);

        /**
         * Volume support is one call with a flag, while child lock, shutdown and progress support
         * each use a show and showNo pair.
         */
        void showVolumFeature(boolean isSupport);
    }

    public static abstract class IMusicPlayerPresenter extends AppBasePresenter<MusicPlayerView> {
        public IMusicPlayerPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void addPlaytype(String s);

        public abstract void getAudioStatus();

        public abstract void getChildLockStatus(LifecycleOwner lifeCycle);

        public abstract void getCurrentPlayAudioList(LifecycleOwner lifeCycle, int pageNo, int pageSize, int actionType);

        public abstract void getDeviceInfo(LifecycleOwner lifeCycle);

        public abstract void getDevicePlayMode(LifecycleOwner lifeCycle);

        public abstract void getDeviceVolume(LifecycleOwner lifeCycle);

        /**
         * The only member here that returns a value: a map of strings, which addPlaytype adds to
         * from a single string.
         */
        public abstract Map<String, String> getPlayType();

        public abstract void getShutDownTime(LifecycleOwner lifeCycle);

        public abstract void getSleepTime();

        public abstract void handleMqttMessage(String mqttMessage);

        public abstract void isFavorite(LifecycleOwner lifeCycle, Audio audio);

        public abstract void jumpToPlay(LifecycleOwner lifeCycle, int index);

        public abstract void lastAudio(LifecycleOwner lifeCycle);

        public abstract void nextAudio(LifecycleOwner lifeCycle);

        public abstract void pause(LifecycleOwner lifeCycle);

        /**
         * Carries the audio together with its action type, play type, list index and whether to
         * play at once.
         */
        public abstract void playAudioOnDevice(LifecycleOwner lifeCycle, Audio audio, int actionType, int playType, boolean playImmediate, int index);

        public abstract void queryDeviceFeature(LifecycleOwner lifeCycle);

        public abstract void resume(LifecycleOwner lifeCycle);

        /**
         * Sends a status number over MQTT. Like handleMqttMessage, it takes no LifecycleOwner.
         */
        public abstract void sendMqttMessage(int status);

        public abstract void setChildLockStatus(LifecycleOwner lifeCycle, int status);

        public abstract void setDeviceVolume(LifecycleOwner lifeCycle, int volume);

        public abstract void setFavorite(LifecycleOwner lifeCycle, Audio audio, boolean isFavorite);

        public abstract void setPlayMode(LifecycleOwner lifeCycle, int mode);

        public abstract void setShutDownTime(LifecycleOwner lifeCycle, int time);

        public abstract void setSleepTime(LifecycleOwner lifeCycle, int time);

        /**
         * volumeDown and volumeUp take the current volume as input, while setDeviceVolume takes
         * the target volume.
         */
        public abstract void volumeDown(LifecycleOwner lifeCycle, int currentVolume);

        public abstract void volumeUp(LifecycleOwner lifeCycle, int currentVolume);
    }
}
