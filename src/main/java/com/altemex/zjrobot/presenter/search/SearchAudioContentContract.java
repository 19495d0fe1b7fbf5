/*
 * Pairs the track search screen with its presenter: the screen asks for a page of tracks and gets
 * back the ones found.
 */
package com.altemex.zjrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class SearchAudioContentContract {
    public interface SearchAudioView extends AppBaseView<ISearchAudioPresenter> {
        /**
         * SearchAudioPresenter passes an empty list, never null, when the search finds nothing.
         */
        void showAudioList(List<Audio> audios);
    }

    /** Finds tracks by a keyword, a page (from 1) at a time. */
    public abstract static class ISearchAudioPresenter extends AppBasePresenter<SearchAudioView> {
        public ISearchAudioPresenter(PausedHandler handler) {
            super(handler);
        }

        public abstract void searchAudio(LifecycleOwner owner, String keyword, int pageSize, int pageIndex);
    }
}
