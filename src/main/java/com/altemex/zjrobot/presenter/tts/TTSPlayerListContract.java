/*
 * Pairs an abstract presenter with a view interface for a list of TTS voices (pronunciation
 * persons). The presenter declares the queries and commands: resource check, merge status, list
 * loading, device info, deletion by voice id, task creation and selection by position. The view
 * declares the success and failure callbacks a concrete presenter reports back through. Each side
 * is typed on the other: the presenter is parameterized by ITTSPlayerListView, and the view by
 * ITTSplayerListPresenter.
 */
package com.altemex.zjrobot.presenter.tts;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class TTSPlayerListContract {
    public static abstract class ITTSplayerListPresenter extends AppBasePresenter<ITTSPlayerListView> {
        /**
         * The PausedHandler goes straight to AppBasePresenter, so every concrete presenter must be
         * built with one.
         */
        public ITTSplayerListPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryCttsResource();

        public abstract void queryMergeStatus(List<PronunciationPersonInfo> pronunciationPersonInfoList);

        public abstract void getPronunciationPersonList();

        public abstract void getDeviceInfo(LifecycleOwner owner);

        public abstract void deleteTTSPlayer(String voiceId);

        public abstract void createTTStask();

        public abstract void setTTSPlayer(int pos);
    }

    public interface ITTSPlayerListView extends AppBaseView<ITTSplayerListPresenter> {

        void queryStatusFailed(String msg);

        void onGetTTSPlayerListSuccess(List<PronunciationPersonInfo> pronunciationPersonInfoList);

        void onGetTTSPlayerListFailed(String msg);

        void onGetFailedMessage(String msg);

        void onDeleteSucceed();

        void onDeleteFailed();

        void onCttsCreated();

        void onSetTTSPlayerSuccess();

        void onSetTTSPlayerFailed(String msg);

        void jumpToCantCreateVoice(CttsStatusBean resultBean, int status);

        void unuseCttsResource();
    }
}
