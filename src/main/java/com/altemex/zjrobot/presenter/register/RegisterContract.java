package com.altemex.zjrobot.presenter.register;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

/**
 * Registering ends logged in, the way logging in does: the user's info, then the bound robots
 * decide the next screen.
 */
public class RegisterContract {

    public interface IRegisterView extends AppBaseView<IRegisterPresenter> {
        void showUserInfoView();

        void toMain();

        void toAddDevice();
    }

    public static abstract class IRegisterPresenter extends AppBasePresenter<IRegisterView> {

        public IRegisterPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getUserInfo(LifecycleOwner owner, List<String> usersAccount);

        public abstract void getDeviceInfo(LifecycleOwner owner);
    }
}
