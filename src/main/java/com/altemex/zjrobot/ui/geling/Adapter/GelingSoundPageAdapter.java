/*
 * Serves the given fragments as pager pages, and names each tab from the menu's phase-and-subject
 * list, looking it up at the same position on every title request.
 */
package com.altemex.zjrobot.ui.geling.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altemex.kar.audio.bean.GelingSoundMenuBean;

import java.util.List;

/**
 * The sound class's tabs, one per phase and subject of its menu.
 */
public class GelingSoundPageAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> pages;
    private final GelingSoundMenuBean menu;

    public GelingSoundPageAdapter(FragmentManager fm, List<? extends Fragment> pages, GelingSoundMenuBean menu) {
        super(fm);
        this.pages = pages;
        this.menu = menu;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab i takes the name of entry i, so the pages must be built in the menu's order.
        return menu.getPhaseAndSubject().get(position).getName();
    }
}
