/*
 * Feeds the pager the fragments built by XimalayaFragment and titles each page with the name of
 * the category at the same index. Both lists are kept by reference, and getCount uses only
 * childFragments, so tabs needs at least as many entries in the same order.
 */
package com.altemex.zjrobot.ui.ximalaya;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;

import java.util.List;

public class XimalayaPagerAdapter extends FragmentStatePagerAdapter {
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> tabs;
    private List<XimalayaContentFragment> childFragments;

    public XimalayaPagerAdapter(FragmentManager fm,
        List<XimalayaContentFragment> childFragments,
        List<XiMaLaYaCategoryInfo.ResultBean.ListBean> tab) {
        super(fm);

        this.tabs = tab;
        this.childFragments = childFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        return childFragments.size();
    }

    @Nullable @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
