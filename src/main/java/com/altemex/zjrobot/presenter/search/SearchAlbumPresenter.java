/*
 * Searches albums with KarAlbumManager inside a request that Utils.sendRequest ties to the
 * caller's lifecycle, and hands the page found to the view. Failures are left to
 * Utils.ToastOnFailure, so the view hears only of success.
 */
package com.altemex.zjrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumPresenter extends SearchAlbumContract.ISearchAlbumPresenter {
    private final KarAlbumManager mManager = new KarAlbumManager(KarApplication.getInstance());

    public SearchAlbumPresenter(PausedHandler handler) {
        super(handler);
    }

    @Override
    public void searchAlbum(LifecycleOwner owner, final String keyword, final int pageSize, final int pageIndex) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                List<Audio> albums = mManager.searchAlbum(keyword, pageSize, pageIndex);
                // RxJava 2 refuses null in onNext, so a null answer from the manager becomes an
                // empty list.
                e.onNext(albums == null ? new ArrayList<Audio>() : albums);
            }
        }, new Utils.ToastOnFailure<List<Audio>>(KarApplication.getInstance()) {
            @Override
            public void Success(List<Audio> albums) {
                // If the view detached before the answer came, the albums are dropped.
                if (mView != null) {
                    mView.showAlbumList(albums);
                }
            }
        });
    }
}
