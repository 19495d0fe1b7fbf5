/*
 * Searches tracks with KarAudioManager.getSearchList inside a request that Utils.sendRequest ties
 * to the caller's lifecycle, and passes the page found to the view. Failures are handled by
 * Utils.ToastOnFailure, so the view is called only on success.
 */
package com.altemex.zjrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchAudioPresenter extends SearchAudioContentContract.ISearchAudioPresenter {
    private final KarAudioManager mManager = new KarAudioManager(KarApplication.getInstance());

    public SearchAudioPresenter(PausedHandler handler) {
        super(handler);
    }

    @Override
    public void searchAudio(LifecycleOwner owner, final String keyword, final int pageSize, final int pageIndex) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                List<Audio> audios = mManager.getSearchList(keyword, pageSize, pageIndex);
                // RxJava 2 refuses null in onNext, so a null answer from the manager becomes an
                // empty list.
                e.onNext(audios == null ? new ArrayList<Audio>() : audios);
            }
        }, new Utils.ToastOnFailure<List<Audio>>(KarApplication.getInstance()) {
            @Override
            public void Success(List<Audio> audios) {
                // If the view detached before the answer came, the tracks are dropped.
                if (mView != null) {
                    mView.showAudioList(audios);
                }
            }
        });
    }
}
