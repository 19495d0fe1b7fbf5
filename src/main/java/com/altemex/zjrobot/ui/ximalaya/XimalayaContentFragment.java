package com.altemex.zjrobot.ui.ximalaya;

import android.os.Bundle;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;

/**
 * A page that the app opens but whose own work is not in this build yet: it shows its title and
 * says so.
 */
public class XimalayaContentFragment extends AppBaseFragment {
    public static XimalayaContentFragment newInstance(int categoryId) {
        XimalayaContentFragment fragment = new XimalayaContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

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
        return getString(R.string.page_xmly_content);
    }
}
