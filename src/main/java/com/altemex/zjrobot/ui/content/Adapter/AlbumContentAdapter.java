/*
 * Feeds a view pager with a fixed list of fragments and labels its two tabs from string resources
 * read through the application's base context. The count passed in is used only in the second
 * tab's title, so a count of 12 gives that label followed by "(12)"; the number of pages comes
 * from the list's size.
 */
package com.altemex.zjrobot.ui.content.Adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;

import java.util.List;

//专辑内容介绍页面的的viewpager适配器

public class AlbumContentAdapter extends FragmentStatePagerAdapter {
    List<Fragment>list;
    int count;
    /**
     * The page position indexes this array, so titles exist for the first two pages.
     */
    private int[] tabs = {R.string.introduction, R.string.content_list};
    public AlbumContentAdapter(FragmentManager fm, List<Fragment> list, int count) {
        super(fm);
        this.list = list;
        this.count = count;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String string = KarApplication.getInstance().getBaseContext().getString(tabs[position]);
        if(position == 1){
            return string + "(" + count+ ")";
        }else {
            return string;
        }

    }
}
