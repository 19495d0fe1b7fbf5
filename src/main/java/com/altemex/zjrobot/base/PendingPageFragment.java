package com.altemex.zjrobot.base;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;

/**
 * A page that the app opens but whose own work is not in this build yet: it shows its title and
 * says so.
 */
public abstract class PendingPageFragment extends AppBaseFragment {
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_page_pending;
    }
}
