/*
 * Declares the presenter and view for a version-introduction screen. The presenter loads a version
 * list tied to a LifecycleOwner and looks up one version by id, and the view receives either the
 * rendered list or a detail string.
 */
package com.altemex.zjrobot.presenter.version;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.model.VersionRenderBean;

import java.util.List;

public class VersionIntroduceContract {
    public static abstract class IVersionIntroducePresenter extends AppBasePresenter<VersionIntroduceView> {

        public IVersionIntroducePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryVersionList(LifecycleOwner owner);

        public abstract void queryVersionUpdate(int id);

    }

    public interface VersionIntroduceView extends AppBaseView<VersionIntroduceView> {

        void showVerionList(List<VersionRenderBean> list);
        void showVersionDetail(String content);

    }
}
