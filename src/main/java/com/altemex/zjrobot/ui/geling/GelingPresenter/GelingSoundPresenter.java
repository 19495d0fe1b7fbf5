/*
 * Fetches the sound class's menu and its version and term filter lists through one
 * KarGeLingManager, each in a request that Utils.sendRequest runs under the given lifecycle owner.
 * The results go to the GelingSoundView the presenter was built with. A null menu from the manager
 * is replaced by an empty one, so showTitle receives null only from the Fail and error paths. The
 * two filter requests share FilterCallBack, and each filter request updates its own filter and no
 * other.
 */
package com.altemex.zjrobot.ui.geling.GelingPresenter;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.audio.manager.GelingSoundSemesterBean;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * Loads the sound class's tabs and filters for its screen. A failed tab request shows the empty
 * screen; a failed filter request leaves the filter as it was.
 */
public class GelingSoundPresenter {
    private final GelingSoundView view;
    /**
     * Created from the application instance rather than from the view, one per presenter, and used
     * by all three requests.
     */
    private final KarGeLingManager manager = new KarGeLingManager(KarApplication.getInstance());

    public GelingSoundPresenter(GelingSoundView view) {
        this.view = view;
    }

    public void getTitleAndFilter(LifecycleOwner owner, final int source) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                GelingSoundMenuBean menu = manager.querySoundMenu(source);
                // An empty bean in place of null keeps showTitle(null) as the sign of a failed
                // request only.
                e.onNext(menu == null ? new GelingSoundMenuBean() : menu);
            }
        }, new Utils.RxCallBack<GelingSoundMenuBean>() {
            @Override
            public void Success(GelingSoundMenuBean data) {
                view.showTitle(data);
            }

            @Override
            public void Fail(String errMsg) {
                view.showTitle(null);
            }

            @Override
            public void error(String errMsg) {
                view.showTitle(null);
            }
        });
    }

    /**
     * Takes the same arguments as getTermFilter, so one choice of phase, grade and subject can
     * request both lists.
     */
    public void getVersionFilter(LifecycleOwner owner, final int phaseId, final int gradeId, final int subjectId,
                                 final String keyword, final int source) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                KarResponseInfo<List<GelingSoundVersionBean>> info =
                        manager.querySoundVersions(phaseId, gradeId, subjectId, keyword, source);
                // A null answer emits nothing, so Success is not reached and updateVersionFilter
                // is not called; getTermFilter treats a null answer the same way.
                if (info != null) {
                    e.onNext(info);
                }
            }
        }, new FilterCallBack<List<GelingSoundVersionBean>>() {
            @Override
            public void Success(KarResponseInfo<List<GelingSoundVersionBean>> data) {
                view.updateVersionFilter(data);
            }
        });
    }

    public void getTermFilter(LifecycleOwner owner, final int phaseId, final int gradeId, final int subjectId,
                              final String keyword, final int source) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                KarResponseInfo<List<GelingSoundSemesterBean>> info =
                        manager.querySoundSemesters(phaseId, gradeId, subjectId, keyword, source);
                if (info != null) {
                    e.onNext(info);
                }
            }
        }, new FilterCallBack<List<GelingSoundSemesterBean>>() {
            @Override
            public void Success(KarResponseInfo<List<GelingSoundSemesterBean>> data) {
                // The term list goes to the view wrapped in its KarResponseInfo as it came,
                // unchecked, as the version list does.
                view.updateTermFilter(data);
            }
        });
    }

    /**
     * Gives both filter requests one shared pair of empty Fail and error handlers, so each
     * anonymous subclass writes only Success; T is the list type that KarResponseInfo wraps.
     */
    private abstract static class FilterCallBack<T> implements Utils.RxCallBack<KarResponseInfo<T>> {
        @Override
        public void Fail(String errMsg) {
        }

        @Override
        public void error(String errMsg) {
        }
    }
}
