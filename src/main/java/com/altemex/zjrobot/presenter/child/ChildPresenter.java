/*
 * Implements the child-profile presenter, where each operation starts an asynchronous request
 * through the user-info or child manager and turns the reply into a view callback. For network
 * replies, an error code of 0 means success, and any other code forwards the server message to the
 * view's failure method. Transport errors are turned into text by ErrorMessageUtils instead.
 * Adding a child chains into a login for the new udid, so the view learns of a successful add only
 * after that login succeeds. Deletion runs through Utils.sendRequest and reports a fixed localized
 * failure text rather than a server message.
 */
package com.altemex.zjrobot.presenter.child;

import com.orhanobut.logger.Logger;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.ErrorMessage;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.manager.KarUserInfoManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.ErrorMessageUtils;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ChildPresenter extends ChildCrudContract.IChildPresenter {

    private KarUserInfoManager mKarUserInfoManager;

    private KarChildManager mKarChildManager;

    /**
     * Both managers are built from the application's base context, so building the presenter needs
     * no Activity context.
     */
    public ChildPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserInfoManager = new KarUserInfoManager(KarApplication.getInstance().getBaseContext());
        mKarChildManager = new KarChildManager(KarApplication.getInstance().getBaseContext());
    }
    @Override
    public void queryDeviceChildInfo(final String udid) {
        // A null udid returns without any view callback, so the view keeps whatever state it had.
        if(udid == null){
            return;
        }

        mKarUserInfoManager.queryChildOne(udid).as(bindLifecycle()).subscribe(new BaseSubscriber<KarResponseInfo<ChildInfo>>() {

            @Override
            public void onError(ErrorMessage errorMessage) {
                String errorMsg = ErrorMessageUtils.handleErrorCode(errorMessage);
                mView.showChildInfoFailed(errorMsg);
            }

            @Override
            public void onSubscriberNext(KarResponseInfo<ChildInfo> responseInfo) {
                Logger.d("queryDeviceChildInfo:" + JsonParseUtil.object2Json(responseInfo));
                // The view takes a list while the reply carries one child. A success with a null
                // result yields an empty list, and a non-null result yields a one-element list.
                List<ChildInfo> list = new ArrayList<ChildInfo>();
                if (responseInfo.getErrorCode() == 0) {
                    if (responseInfo.getResult() != null ) {
                        list.add(responseInfo.getResult());
                    }
                    mView.showChildInfo(list);
                } else {
                    mView.showChildInfoFailed(responseInfo.getMessage());
                }
            }
        });
    }

    @Override
    public void loginChildInfo(final String udid) {
        if(udid == null){
            return;
        }
        mKarUserInfoManager.childLogin(udid).as(bindLifecycle()).subscribe(new BaseSubscriber<KarResponseInfo>() {

            @Override
            public void onError(ErrorMessage errorMessage) {
                String errorMsg = ErrorMessageUtils.handleErrorCode(errorMessage);
                mView.showHandleFailed(errorMsg);
            }

            @Override
            public void onSubscriberNext(KarResponseInfo responseInfo) {
                Logger.d("loginChildInfo:" + JsonParseUtil.object2Json(responseInfo));
                if (responseInfo.getErrorCode() == 0) {
                    // Login success is reported through showAddChildSucceed, because this method
                    // also finishes the add-child flow started in addChildInfo.
                    mView.showAddChildSucceed(udid);
                } else {
                    mView.showHandleFailed(responseInfo.getMessage());
                }
            }
        });
    }


    @Override
    public void addChildInfo(String name, String sex, String birthDate,
                             String avatarId) {
        mKarUserInfoManager.addChild(name, sex, birthDate, avatarId).as(bindLifecycle()).subscribe(new BaseSubscriber<KarResponseInfo>() {

            @Override
            public void onError(ErrorMessage errorMessage) {
                String errorMsg = ErrorMessageUtils.handleErrorCode(errorMessage);
                mView.showAddChildFaild(errorMsg);
            }

            @Override
            public void onSubscriberNext(KarResponseInfo responseInfo) {
                Logger.d("addChildInfo:" + JsonParseUtil.object2Json(responseInfo));
                if (responseInfo.getErrorCode() == 0) {
                    // On success the result holds the new child's udid, which is handed to
                    // loginChildInfo. Failures there surface through showHandleFailed rather than
                    // showAddChildFaild, and a null udid ends the flow with no callback.
                    String udid = (String) responseInfo.getResult();
                    loginChildInfo(udid);
                } else {
                    mView.showAddChildFaild(responseInfo.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteChildInfo(final String childUdid) {
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // The emitted value is whatever deleteChild returns. Success below casts it to an
                // int status code, where 0 means deleted.
                emitter.onNext(mKarChildManager.deleteChild(childUdid));
            }
        }, new Utils.RxCallBack<Object>() {
            @Override
            public void Success(Object status) {
                int statusCode = (int) status;
                if (statusCode == 0) {
                    mView.showHandleSucceed();
                } else {
                    mView.showHandleFailed(KarApplication.getInstance().getBaseContext().getString(R.string.delete_failed));
                }
            }

            @Override
            public void Fail(String error) {
                mView.showHandleFailed(KarApplication.getInstance().getBaseContext().getString(R.string.delete_failed));
            }

            @Override
            public void error(String error) {
                // Delegating to Fail makes both error paths show the same delete_failed message.
                Fail(error);
            }
        });
    }
}
