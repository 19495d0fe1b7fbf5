/*
 * Loads the version history from KarVersionManager, converts each VersionInfo into a
 * VersionRenderBean of strings and hands the list to the view. The work runs inside an
 * ObservableOnSubscribe that is passed to Utils.sendRequest together with the LifecycleOwner. The
 * RxCallBack's Success method receives the list and forwards it to showVerionList. The manager is
 * built once in the constructor from the application's base context and reused by every query.
 */
package com.altemex.zjrobot.presenter.version;

import android.arch.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.version.bean.VersionInfo;
import com.altemex.kar.version.manager.KarVersionManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.model.VersionRenderBean;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class VersionIntroducePresenter extends VersionIntroduceContract.IVersionIntroducePresenter {

    private KarVersionManager mKarVersionManager;

    public VersionIntroducePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarVersionManager = new KarVersionManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryVersionList(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Each field is converted with String.valueOf whatever its type, and an empty
                // source list still emits an empty render list.
                List<VersionInfo> list = mKarVersionManager.queryVersionList();
                List<VersionRenderBean> renderList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    VersionRenderBean data = new VersionRenderBean();
                    data.setId(String.valueOf(list.get(i).getVersionID()));
                    data.setTime(String.valueOf(list.get(i).getUpdateDate()));
                    data.setTitle(String.valueOf(list.get(i).getHeadline()));
                    renderList.add(data);
                }
                // A single value is emitted, and onComplete is not called in this block.
                emitter.onNext(renderList);
            }
        }, new Utils.RxCallBack<List<VersionRenderBean>>() {
            @Override
            public void Success(List<VersionRenderBean> object) {
                Logger.d(JsonParseUtil.object2Json(object));
                mView.showVerionList(object);
            }

            @Override
            public void Fail(String info) {

            }

            @Override
            public void error(String info) {

            }
        });
    }

    @Override
    public void queryVersionUpdate(int id) {
        mView.showVersionDetail("");
    }
}
