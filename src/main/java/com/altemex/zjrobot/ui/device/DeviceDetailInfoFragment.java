package com.altemex.zjrobot.ui.device;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;

/**
 * A page that the app opens but whose own work is not in this build yet: it shows its title and
 * says so.
 */
public class DeviceDetailInfoFragment extends AppBaseFragment {
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_page_pending;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_device_detail);
    }
}
