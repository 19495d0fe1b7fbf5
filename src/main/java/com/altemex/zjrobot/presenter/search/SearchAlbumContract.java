/*
 * Pairs the album search screen with its presenter: the screen asks for a page of albums and gets
 * back the ones found.
 */
package com.altemex.zjrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class SearchAlbumContract {
    public interface SearchAlbumView extends AppBaseView<ISearchAlbumPresenter> {
        /**
         * SearchAlbumPresenter hands over an empty list, never null, when nothing is found.
         */
        void showAlbumList(List<Audio> albumList);
    }

    /** Finds albums by a keyword, a page (from 1) at a time. */
    public abstract static class ISearchAlbumPresenter extends AppBasePresenter<SearchAlbumView> {
        public ISearchAlbumPresenter(PausedHandler handler) {
            super(handler);
        }

        public abstract void searchAlbum(LifecycleOwner owner, String keyword, int pageSize, int pageIndex);
    }
}
