/*
 * onClick trims the typed id and, when it is not empty, hands it to the static bind.
 * NetworkModeFragment also calls bind, with the id of a robot it has just seen online. bind builds
 * a UniKarDeviceManager on the page's context and wraps its bindDeviceSyn call in an
 * ObservableOnSubscribe for Utils.sendRequest. The outcome is handled in the RxCallBack: a bound
 * robot closes the page's activity with 666, and every other outcome shows a toast and leaves the
 * page open so the user can try again.
 */
package com.altemex.zjrobot.ui.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Binds a robot to the account by its id. A bound robot ends the page with result 666; otherwise
 * the server's message is shown.
 */
public class DeviceBindFragment extends AppBaseFragment implements View.OnClickListener {
    private EditText deviceId;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_bind;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_bind_device);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        deviceId = rootView.findViewById(R.id.et_device_id);
        rootView.findViewById(R.id.btn_bind_device).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Leading and trailing spaces are stripped, so an id of only spaces counts as empty and is
        // never sent.
        String id = deviceId.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            Toaster.showShortToast(getActivity(), R.string.device_id_empty);
        } else {
            bind(this, id);
        }
    }

    /** Binds the robot for the page; ends the page's activity with 666 once it is bound. */
    static void bind(final Fragment page, final String robotId) {
        final UniKarDeviceManager manager = new UniKarDeviceManager(page.getContext());
        Utils.sendRequest(page, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                DeviceBindInfoBean bean = manager.bindDeviceSyn(robotId);
                // A null answer is replaced by an empty bean so a value is emitted either way, and
                // Success decides by the bean's fields.
                e.onNext(bean == null ? new DeviceBindInfoBean() : bean);
            }
        }, new Utils.RxCallBack<DeviceBindInfoBean>() {
            @Override
            public void Success(DeviceBindInfoBean data) {
                // Both checks are needed: an error code of 0 with a null udid does not count as
                // bound and falls through to the message or the generic failure toast.
                if (data.getErrorCode() == 0 && data.getUdid() != null) {
                    // The result is set on the hosting activity, not on a fragment, so whichever
                    // page called bind (this one or NetworkModeFragment) ends its activity with
                    // 666 for the caller.
                    page.getActivity().setResult(666);
                    page.getActivity().finish();
                } else if (data.getMessage() != null) {
                    Toaster.showShortToast(page.getActivity(), data.getMessage());
                } else {
                    Toaster.showShortToast(page.getActivity(), R.string.request_failed);
                }
            }

            @Override
            public void Fail(String errMsg) {
                Toaster.showShortToast(page.getActivity(), R.string.request_failed);
            }

            @Override
            public void error(String errMsg) {
                Toaster.showShortToast(page.getActivity(), R.string.request_failed);
            }
        });
    }
}
