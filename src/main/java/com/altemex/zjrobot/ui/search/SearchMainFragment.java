/*
 * Search page that runs one keyword against albums and tracks, shown as two tabs. The search
 * button reads the input, or the hint when the input is empty, and hands it to search(). The first
 * search creates both result fragments and wires up the pager and tab bar; later searches only
 * pass the new keyword to the existing fragments.
 */
package com.altemex.zjrobot.ui.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.interfaces.SearchMainInterface;

/**
 * The search page: a keyword (the recommended word when left empty) finds albums and tracks, each
 * in its tab.
 */
public class SearchMainFragment extends AppBaseFragment implements SearchMainInterface {
    /**
     * Both stay null until the first non-empty search and are then set together, so a null check
     * on one covers both.
     */
    private SearchAlbumResultFragment mAlbums;
    private SearchContentResultFragment mTracks;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_main;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState, final View rootView) {
        super.initView(savedInstanceState, rootView);
        final EditText input = rootView.findViewById(R.id.et_search_input);
        // The hint comes from the search_hint_word argument and doubles as the fallback keyword.
        input.setHint(getArguments().getString("search_hint_word"));
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = input.getText().toString().trim();
                // Blank input with a hint searches the hint; blank input with no hint gives an
                // empty keyword, which search() ignores.
                search(rootView, TextUtils.isEmpty(keyword) && input.getHint() != null ? input.getHint().toString() : keyword);
            }
        });
    }

    private void search(View rootView, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Later searches reuse the pages, so the pager's adapter and the tabs are set up only
        // once.
        if (mAlbums != null) {
            mAlbums.update(keyword);
            mTracks.update(keyword);
            return;
        }
        mAlbums = SearchAlbumResultFragment.instance();
        mAlbums.update(keyword);
        mTracks = SearchContentResultFragment.newInstance(1, keyword);
        // Pages and titles are matched by index: 0 is albums, 1 is tracks.
        final Fragment[] pages = {mAlbums, mTracks};
        final int[] titles = {R.string.search_albums, R.string.search_tracks};
        ViewPager pager = rootView.findViewById(R.id.vp_search);
        // The child fragment manager is used because the pages live inside this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) rootView.findViewById(R.id.tl_search)).setupWithViewPager(pager);
    }
}
