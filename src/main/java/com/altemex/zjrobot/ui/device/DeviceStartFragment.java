package com.altemex.zjrobot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;

/**
 * The first step of setting up a robot: power it on and wait for its setup tone, then go on to
 * the network setup. A setup that ends (result 666) ends this step too.
 */
public class DeviceStartFragment extends AppBaseFragment implements View.OnClickListener {
    private Bundle arguments;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_start;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_add_device);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        arguments = getArguments() == null ? new Bundle() : getArguments();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        rootView.findViewById(R.id.btn_device_start_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startActivity(this, ConfigNetMainFragment.class, arguments, arguments.getInt("REQUEST_CODE", 667));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().finish();
        }
    }
}
