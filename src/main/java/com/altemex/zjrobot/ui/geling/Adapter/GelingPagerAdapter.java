/*
 * Supplies a ViewPager with the given fragments as its pages, and titles them from the geling_tabs
 * string array, which is read once when the adapter is built; page i gets the i-th fragment and
 * the i-th title.
 */
package com.altemex.zjrobot.ui.geling.Adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altemex.zjrobot.R;

import java.util.List;

/**
 * The textbook tabs (primary and middle school, Chinese and English), one list each.
 */
public class GelingPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> pages;
    private final String[] titles;

    public GelingPagerAdapter(FragmentManager fm, List<? extends Fragment> pages, Activity activity) {
        super(fm);
        this.pages = pages;
        // Titles are matched to pages by index alone, so the array's order must follow the order
        // of the pages list.
        this.titles = activity.getResources().getStringArray(R.array.geling_tabs);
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
        return titles[position];
    }
}
