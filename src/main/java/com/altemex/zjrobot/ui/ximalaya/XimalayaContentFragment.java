package com.altemex.zjrobot.ui.ximalaya;

import android.os.Bundle;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.PendingPageFragment;

/** Not in this build yet: see PendingPageFragment. */
public class XimalayaContentFragment extends PendingPageFragment {
    public static XimalayaContentFragment newInstance(int categoryId) {
        XimalayaContentFragment fragment = new XimalayaContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_xmly_content);
    }
}
