/*
 * Declares the presenter and view for fetching one book item's detail content by id, bound to a
 * LifecycleOwner. The view either shows the result bean or shows a text toast, which a presenter
 * can use for both server messages and network errors.
 */
package com.altemex.zjrobot.presenter.yifang;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class YiFangContract {

    public static abstract class IYiFangPresenter extends AppBasePresenter<IYiFangView> {

        public IYiFangPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryBookDetailContent(LifecycleOwner owner, String bookItemId);
    }


    public interface IYiFangView extends AppBaseView<IYiFangPresenter> {

        void showToast(String text);

        void showYiFangData(YiFangBookDetailContentBean.ResultBean resultBean);
    }
}
