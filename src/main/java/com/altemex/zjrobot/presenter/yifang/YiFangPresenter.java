/*
 * Fetches a book item's detail content through YiFangHttpClient and routes the response to the
 * view. The HTTP call runs in the subscribe block handed to Utils.sendRequest, and its bean goes
 * to Success, which passes it to afterGetResult and then to afterGetResultSucceed. Fail and error
 * both show the same network-error string. The client is created once in the constructor and
 * shared by all calls.
 */
package com.altemex.zjrobot.presenter.yifang;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.yifang.YiFangHttpClient;
import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class YiFangPresenter extends YiFangContract.IYiFangPresenter {

    private YiFangHttpClient mYiFangHttpClient;


    public YiFangPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mYiFangHttpClient = new YiFangHttpClient(KarApplication.getInstance().getBaseContext());
    }


    @Override
    public void queryBookDetailContent(LifecycleOwner owner, String bookItemId) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                YiFangBookDetailContentBean results = mYiFangHttpClient.queryBookDetailContent(bookItemId);
                // A null response is replaced by an empty bean, so an object is still emitted and
                // the later checks have something to read.
                if (results == null) {
                    results = new YiFangBookDetailContentBean();
                }
                emitter.onNext(results);
            }
        }, new Utils.RxCallBack<YiFangBookDetailContentBean>() {
            @Override
            public void Success(YiFangBookDetailContentBean object) {
                afterGetResult(object);
            }

            @Override
            public void Fail(String info) {
                mView.showToast(KarApplication.getInstance().getBaseContext().getString(R.string.net_error));
            }

            @Override
            public void error(String info) {
                mView.showToast(KarApplication.getInstance().getBaseContext().getString(R.string.net_error));
            }
        });

    }


    private void afterGetResult(YiFangBookDetailContentBean results) {
        // Error code 0 goes down the success path, and any other code shows the server's message
        // as a toast.
        if (results.getErrorCode() == 0) {
            afterGetResultSucceed(results);
        } else if (results.getErrorCode() != 0 && results != null) {
            mView.showToast(results.getMessage());
        } else {
            mView.showToast(KarApplication.getInstance().getBaseContext().getString(R.string.other_error));
        }
    }

    private void afterGetResultSucceed(YiFangBookDetailContentBean results) {
        // A zero error code with no result still ends in a toast of the bean's message rather than
        // a call to showYiFangData.
        if (results.getResult() != null) {
            mView.showYiFangData(results.getResult());
        } else {
            mView.showToast(results.getMessage());
        }

    }
}
