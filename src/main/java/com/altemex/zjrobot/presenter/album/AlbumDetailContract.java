/*
 * Declares the contract for the album detail screen. The presenter loads one page of an album's
 * audio tracks and passes the list to the view's showAudioList.
 */
package com.altemex.zjrobot.presenter.album;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlbumDetailContract {
    public interface AlbumDetailView extends AppBaseView<IAlbumDetailPresenter> {
        void showAudioList(List<Audio> list);
    }

    public abstract static class IAlbumDetailPresenter extends AppBasePresenter<AlbumDetailView> {
        public IAlbumDetailPresenter(PausedHandler handler) {
            super(handler);
        }
        /**
         * Paging is passed through to the audio manager as pageSize and pageNo. This class does
         * not check the ranges of albumId, pageSize or pageNo.
         */
        public abstract void queryAudioList(LifecycleOwner lifecycleOwner, final long albumId, final int pageSize, final int pageNo);
    }
}
