/*
 * Fills the detail rows from the application's controlled DeviceInfo. The unbind button creates a
 * UniKarDeviceManager, registers this page as its UniKarCallback and calls unBindDevice. The
 * manager's answer arrives in onResult or onError, and both move to the UI thread through
 * runOnUiThread before touching the activity or showing a toast. Events delivered to onEvent are
 * ignored.
 */
package com.altemex.zjrobot.ui.device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.DeviceInfo;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.Toaster;

/**
 * The controlled robot's details: name, id, serial number, versions and storage. Unbinding it
 * from the account ends the page with result 668.
 */
public class DeviceDetailInfoFragment extends AppBaseFragment implements View.OnClickListener, UniKarCallback {
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_detail;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_device_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        DeviceInfo device = KarApplication.getInstance().getControlledDevice();
        // With no controlled device the rows keep whatever the layout gives them, and the unbind
        // button is still wired.
        if (device != null) {
            ((TextView) rootView.findViewById(R.id.tv_detail_name)).setText(DeviceMgrUtils.createDeviceName(device, getActivity()));
            ((TextView) rootView.findViewById(R.id.tv_detail_udid)).setText(device.getUdid());
            ((TextView) rootView.findViewById(R.id.tv_detail_sn)).setText(device.getSn());
            ((TextView) rootView.findViewById(R.id.tv_detail_version)).setText(device.getAppVer() + " / " + device.getImgVer());
            ((TextView) rootView.findViewById(R.id.tv_detail_sd_card)).setText(device.getSdCard());
        }
        rootView.findViewById(R.id.btn_unbind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new manager with this page as its callback and sends another unbind
        // request.
        UniKarDeviceManager manager = new UniKarDeviceManager(getActivity());
        manager.setKarCallback(this);
        manager.unBindDevice();
    }

    @Override
    public void onResult(KarResult result) {
        // Setting the result and finishing happen inside runOnUiThread, so they run on the main
        // thread whichever thread delivers the callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getActivity().setResult(668);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onError(final KarError error) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The error's own message is shown, and the page stays open so the user can try
                // again.
                Toaster.showShortToast(getActivity(), error.getErrorMsg());
            }
        });
    }

    @Override
    public void onEvent(KarEvent event) {
    }
}
