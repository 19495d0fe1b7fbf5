/*
 * Declares the view and presenter pair for managing child profiles. The presenter adds, queries,
 * logs in and deletes a child by udid, and reports each outcome to the matching success or failure
 * method on the view.
 */
package com.altemex.zjrobot.presenter.child;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChildCrudContract {

    public interface IChildView extends AppBaseView<IChildPresenter> {

        void showAddChildFaild(String error);

        void showAddChildSucceed(String udid);


        void showChildInfo(List<ChildInfo> kidsInfoModel);
        void showChildInfoFailed(String errorMsg);

        void showHandleSucceed();
        void showHandleFailed(String errorMsg);

    }

    /**
     * Presenters receive a PausedHandler that is passed straight to AppBasePresenter, and
     * subclasses implement the four child operations.
     */
    public static abstract class IChildPresenter extends AppBasePresenter<IChildView>{

        public IChildPresenter(PausedHandler pausedHandler){
            super(pausedHandler);
        }

        public abstract void queryDeviceChildInfo(String udid);

        public abstract void addChildInfo(String name, String sex, String birthDate,
                                          String avatarId);

        public abstract void loginChildInfo(final String udid);

        public abstract void deleteChildInfo(String udid);

    }
}
