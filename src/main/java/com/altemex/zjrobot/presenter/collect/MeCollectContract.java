/*
 * Declares the favourites screen contract, where the presenter loads a page of favourite audio and
 * fetches the default device's status. The view shows the audio list plus online, offline and
 * playback states. Both presenter calls take the LifecycleOwner that their requests are bound to.
 */
package com.altemex.zjrobot.presenter.collect;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class MeCollectContract {
    public interface IMeCollectView extends AppBaseView<IMeCollectPresenter> {

        void showAudioData(List<Audio> audios);
        void setLoadMoreEnable();

        void online();

        void offline();

        void playing();

        void pause();

        void stop();

    }

    public static abstract class IMeCollectPresenter extends AppBasePresenter<IMeCollectView> {

        public IMeCollectPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryFavoriteAudioList(LifecycleOwner lifecycle, int page);

        public abstract void getDeviceStatus(LifecycleOwner lifecycle);

    }
}
