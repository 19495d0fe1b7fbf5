/*
 * Lets registering reuse the login flow: a private LoginPresenter does the work, and a view
 * attached to it forwards each of its navigation calls to the register view.
 */
package com.altemex.zjrobot.presenter.register;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.presenter.login.LoginContract;
import com.altemex.zjrobot.presenter.login.LoginPresenter;

import java.util.List;

/**
 * Does after registering what the login presenter does after logging in, and hands its answers to
 * the register screen.
 */
public class RegisterPresenter extends RegisterContract.IRegisterPresenter {
    private final LoginPresenter login;

    public RegisterPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        login = new LoginPresenter(pausedHandler);
        // The forwarding view reads mView when each call comes, so answers go to whichever
        // register view is attached then; LoginPresenter only ever sees this forwarding view.
        login.attachView(new LoginContract.ILoginView() {
            @Override
            public void showUserInfoView() {
                mView.showUserInfoView();
            }

            @Override
            public void toMain() {
                mView.toMain();
            }

            @Override
            public void toAddDevice() {
                mView.toAddDevice();
            }
        });
    }

    @Override
    public void getUserInfo(LifecycleOwner owner, List<String> usersAccount) {
        login.getUserInfo(owner, usersAccount);
    }

    @Override
    public void getDeviceInfo(LifecycleOwner owner) {
        login.getDeviceInfo(owner);
    }
}
