/*
 * Shows album search results in a paged list. The presenter runs searchAlbum for a keyword and
 * page, and each result batch comes back through showAlbumList, which appends it to mAlbumList and
 * hands the whole list to the adapter. initData asks for page 1, pull-up loading asks for
 * mPageIndex, and update resets the list, page and loading flag before a fresh page-1 search. Taps
 * read their item from mAlbumList by position, the same list last handed to the adapter.
 */
package com.altemex.zjrobot.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.MoreContentItemAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.interfaces.SearchMainInterface;
import com.altemex.zjrobot.presenter.search.SearchAlbumContract;
import com.altemex.zjrobot.presenter.search.SearchAlbumPresenter;
import com.altemex.zjrobot.util.ActivityJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumResultFragment extends
        AppBaseFragment<SearchAlbumContract.SearchAlbumView, SearchAlbumContract.ISearchAlbumPresenter>
        implements
        SearchAlbumContract.SearchAlbumView {

    @Bind(R.id.lv_alarm_content)
    ListView mLvAlarmContent;
    @Bind(R.id.xrv_view)
    XRefreshView mXrvView;
    @Bind(R.id.tv_empty_content)
    TextView nodata;
    private MoreContentItemAdapter mMoreContentItemAdapter;
    /**
     * Holds every batch received for the current keyword; update clears it, and its size decides
     * between showing the list and the empty text.
     */
    private List<Audio> mAlbumList = new ArrayList<>();
    /**
     * Fixed page size; a returned batch smaller than this is treated as the last page.
     */
    private int mPageSize = 30;
    /**
     * Next page to request on pull-up; starts at 1 and goes up by one after each full batch.
     */
    private int mPageIndex =1;
    /**
     * Set only in update, so initData sends whatever value update has stored by then, or null if
     * update has not run.
     */
    private String mKeyword;
    /**
     * Set in onAttach only when the host context implements SearchMainInterface; otherwise it
     * stays null.
     */
    public SearchMainInterface mSearchMainInterface;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Always asks for page 1 and leaves mPageIndex alone, so the next pull-up asks for the
        // page that showAlbumList advanced to.
        mPresenter.searchAlbum(this,mKeyword, mPageSize, 1);
    }

    public static SearchAlbumResultFragment instance() {
        return new SearchAlbumResultFragment();
    }

    @Override
    public SearchAlbumContract.ISearchAlbumPresenter initPresenter() {
        return new SearchAlbumPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        // showAlbumList skips the adapter while it is null, so results that arrive before this
        // line are held in mAlbumList but not shown until the next batch.
        mMoreContentItemAdapter = new MoreContentItemAdapter(getActivity());
        mLvAlarmContent.setAdapter(mMoreContentItemAdapter);
        initItemClick();
        initRefreshView();
    }

    private void initItemClick() {
        mLvAlarmContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actionClickItem(position);
            }
        });
    }

    /**
     * Picks the target by the item's paid flag. For example, a paid flag of 1 on row 3 opens album
     * content with that item's id and image URL. Any other value opens album detail, which also
     * gets the title.
     */
    private void actionClickItem(int position) {
        if (mAlbumList!=null){
            String albumName = mAlbumList.get(position).getTitle();
            if(mAlbumList.get(position).getPaidContent() == 1){
                ActivityJumpUtils.toAlbumContent(getActivity(),mAlbumList.get(position).getAudioId(),mAlbumList.get(position).getImgUrl());
            }else {
                ActivityJumpUtils.toAlbumDetail(getActivity(), albumName, mAlbumList.get(position).getAudioId(),
                        mAlbumList.get(position).getImgUrl());
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof  SearchMainInterface){
            mSearchMainInterface = (SearchMainInterface)context;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_album_search_result;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    //获取专辑列表
    @Override
    public void showAlbumList(List<Audio> albumList) {
        // Stops the load-more indicator for every batch, whether the request came from initData,
        // update or a pull-up.
        mXrvView.stopLoadMore();
        if (mAlbumList != null && albumList != null) {
            mAlbumList.addAll(albumList);
        }
        // Paging goes on only while a batch fills a page. For example, 30 items on page 1 moves to
        // page 2, while a shorter batch turns pull-up loading off. In this class only
        // initRefreshView turns it on.
        if (albumList != null && albumList.size() >= mPageSize){
            mPageIndex++;
        }else {
            mXrvView.setPullLoadEnable(false);
//              初始界面数据项小于mPageIndex页，禁止上拉
        }
        if (mMoreContentItemAdapter != null) {
            mMoreContentItemAdapter.setAlbumList(mAlbumList,mKeyword);
        }
        // With nothing held, for example a first page of 0 items, the refresh view is hidden and
        // the empty text shown; once any item is held, the two swap back.
        if (mAlbumList.size()==0){
            mXrvView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }else {
            mXrvView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
    }

    private void initRefreshView() {
        // Pull-down refresh is off and the refresh callbacks below do nothing, so pull-up loading
        // is the only path here that fetches more.
        mXrvView.setPullRefreshEnable(false);
        // 设置是否可以上拉加载
        mXrvView.setPullLoadEnable(true);
        //下拉禁止时，否允许Header在允许范围内继续下拉
        mXrvView.setMoveHeadWhenDisablePullRefresh(true);
        // 设置时候可以自动刷新
        mXrvView.setAutoRefresh(false);
        mXrvView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多
                mPresenter.searchAlbum(SearchAlbumResultFragment.this,mKeyword, mPageSize, mPageIndex);
            }

            @Override
            public void onRelease(float direction) {

            }

            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }



    /**
     * Starts a new search. It stores the keyword, empties the held results and goes back to page
     * 1. It turns pull-up loading back on, since a short last page may have turned it off. The
     * null checks let this run before the view or presenter exist; then only the keyword and reset
     * state are kept, and initData uses that keyword.
     */
    public void update(String keyword) {
        this.mKeyword = keyword;
        if (mAlbumList != null) {
            mAlbumList.clear();
        }
        mPageIndex = 1;
        if (mXrvView != null) {
            mXrvView.setPullLoadEnable(true);
        }
        if (mPresenter != null) {
            mPresenter.searchAlbum(this,keyword, mPageSize, 1);
        }
    }
}
