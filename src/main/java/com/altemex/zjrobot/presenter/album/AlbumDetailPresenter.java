/*
 * Loads one page of an album's audio tracks through a lifecycle-bound Rx request and shows it in
 * the detail view. The subscribe body queries the shared KarAudioManager and emits exactly one
 * list. Success forwards that list to mView. Fail and error are empty, so a failed load leaves the
 * view as it was.
 */
package com.altemex.zjrobot.presenter.album;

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

public class AlbumDetailPresenter extends AlbumDetailContract.IAlbumDetailPresenter {

    /**
     * Built once from the application context in the constructor and reused for every page
     * request.
     */
    private KarAudioManager mKarAudioManager;

    public AlbumDetailPresenter(PausedHandler handler) {
        super(handler);
        this.mKarAudioManager=new KarAudioManager(KarApplication.getInstance().getBaseContext());
    }
    @Override
    public void queryAudioList(LifecycleOwner lifecycleOwner, final long albumId, final int pageSize, final int pageNo) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<Audio> list=mKarAudioManager.queryAudioList(albumId,pageSize,pageNo);
                if (list!=null){
                    e.onNext(list);
                }else{
                    // An empty list replaces null because RxJava 2 rejects null onNext, so
                    // showAudioList never receives null from this path.
                    e.onNext(new ArrayList<Audio>());
                }
            }
        }, new Utils.RxCallBack<List<Audio>>() {
            @Override
            public void Success(List<Audio> list) {
                // Each call replaces nothing here, and any merging of pages is left to the view.
                mView.showAudioList(list);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
}
