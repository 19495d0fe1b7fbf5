/*
 * Declares the contract between the album collection screen and its presenter. The presenter
 * fetches album categories, album lists and device status, and hands the results back through the
 * view's show and status callbacks.
 */
package com.altemex.zjrobot.presenter.album;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Album;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlbumCollectionContract {

    public interface AlbumCollectionView extends AppBaseView<IAlbumCollectionPresenter> {
        void showCategory(List<Album> mAlbumCategories);

        void showDetailAlbum(List<Album> albums);

        void onGetStatusComplete();

        void playing();

        void stop();

        void online();

        void offline();

        void pause();
    }

    public abstract static class IAlbumCollectionPresenter extends AppBasePresenter<AlbumCollectionView> {

        public IAlbumCollectionPresenter(PausedHandler handler) {
            super(handler);
        }

        /**
         * Asks for the albums in a section. The implementation passes rootId as the first argument
         * to the album manager and sectionId as the second.
         */
        public abstract void getAlbumCategory(LifecycleOwner lifecycleOwner, final String sectionId, final String rootId);

        /**
         * The implementation passes rootId first and value second to the same manager query that
         * getAlbumCategory uses.
         */
        public abstract void getDetailAlbumList(LifecycleOwner lifecycleOwner, String value, final String rootId);

        public abstract void getDeviceStatus(LifecycleOwner lifecycleOwner);
    }
}
