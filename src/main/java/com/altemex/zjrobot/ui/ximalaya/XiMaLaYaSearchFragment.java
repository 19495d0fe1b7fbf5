/*
 * Keyword search over the story library, reusing XimalayaContentFragment's list. It shows the
 * toolbar and search bar that the parent hides, swaps the album source for a keyword search, and
 * passes the keyword on when an album is opened.
 */
package com.altemex.zjrobot.ui.ximalaya;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;

import java.util.List;

/**
 * The story library's search: the albums that a keyword finds; one opens with the tracks that
 * the keyword finds.
 */
public class XiMaLaYaSearchFragment extends XimalayaContentFragment {
    /**
     * Empty until the first search; the parent's initView already calls load(), so the first
     * request runs with an empty keyword.
     */
    private String mKeyword = "";

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState, final View rootView) {
        super.initView(savedInstanceState, rootView);
        // Must follow super.initView, which hides the toolbar container.
        getToolBarContainer().setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ll_xmly_search).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_xmly_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyword = ((EditText) rootView.findViewById(R.id.et_xmly_search)).getText().toString().trim();
                // Each tap reloads the whole list; blank input, once trimmed, searches with an
                // empty keyword.
                load();
            }
        });
    }

    @Override
    protected List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> albums() {
        // Asks for the first page of 30 albums for the keyword; the inherited order setting plays
        // no part.
        return mManager.searchAlbumList(mKeyword, 30, 1);
    }

    @Override
    protected void openAlbum(XiMaLaYaAlbumsInfo.ResultBean.ListBean album) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", album);
        // The keyword goes along so the album page can show the tracks it matches.
        bundle.putString("keyword", mKeyword);
        ActivityUtils.startActivity(this, XiMaLaYaSearchListShowFragment.class, bundle);
    }
}
