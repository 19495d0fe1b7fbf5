/*
 * Declares the login screen's view and presenter pair. The view adds three display and navigation
 * callbacks. The abstract presenter is built around a PausedHandler and loads user and
 * bound-device info for a lifecycle owner.
 */
package com.altemex.zjrobot.presenter.login;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class LoginContract {

    public interface ILoginView extends AppBaseView<ILoginPresenter> {
        void showUserInfoView();

        void toMain();

        void toAddDevice();
    }

    public static abstract class ILoginPresenter extends AppBasePresenter<ILoginView> {

        public ILoginPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getUserInfo(LifecycleOwner owner, List<String> usersAccount);

        public abstract void getDeviceInfo(LifecycleOwner owner);
    }
}
