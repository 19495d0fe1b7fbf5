/*
 * Shows audio search results in a paged list and starts playback on tap. newInstance stores the
 * first keyword in the arguments, and initData reads it and asks the presenter for page 1. Each
 * batch reaches showAudioList, which moves paging on or ends it, appends the batch to mAudioList,
 * posts a SearchFinish event and refreshes the adapter. Later keywords arrive through update or as
 * a SearchBean event; both reset the list and paging before a new page-1 search.
 */
package com.altemex.zjrobot.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.MoreContentItemTwoAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.interfaces.SearchMainInterface;
import com.altemex.zjrobot.model.PlayListEnum;
import com.altemex.zjrobot.presenter.search.SearchAudioContentContract;
import com.altemex.zjrobot.presenter.search.SearchAudioPresenter;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchContentResultFragment
        extends AppBaseFragment<SearchAudioContentContract.SearchAudioView, SearchAudioContentContract.ISearchAudioPresenter>
        implements
        SearchAudioContentContract.SearchAudioView  {
    private static final String PAGEINDEX = "pageIndex";
    /**
     * Argument key under which newInstance stores the keyword that initData reads.
     */
    private static final String KEYWORD = "keyword";
    /**
     * Next page for pull-up loading; update resets it to 1, and it goes up by one after each full
     * batch.
     */
    private int mPageIndex = 1;
    @Bind(R.id.lv_content_list)
    ListView mLvContentList;
    @Bind(R.id.xrv_view)
    XRefreshView mXrvView;
    /**
     * Holds every batch for the current keyword in arrival order; it is also the list handed to
     * the player on tap.
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    private String mKeyWord;
    private MoreContentItemTwoAdapter mMoreContentItemTwoAdapter;
    /**
     * A batch with fewer than 30 items marks the last page.
     */
    private int mPageSize = 30;
    public SearchMainInterface mSearchMainInterface;

    /**
     * Packs the page number and keyword into the arguments, which the framework keeps when it
     * recreates the fragment.
     */
    public static SearchContentResultFragment newInstance(int p,String keyWord) {
        SearchContentResultFragment f = new SearchContentResultFragment();
        Bundle args = new Bundle();
        args.putInt(PAGEINDEX, p);
        args.putString(KEYWORD, keyWord);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d("onAttach");
        if (context instanceof  SearchMainInterface){
            mSearchMainInterface = (SearchMainInterface)context;
        }
    }

    /**
     * Also takes a child fragment that implements SearchMainInterface, replacing the activity set
     * in onAttach, so the field holds whichever of them attached last.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Logger.d("onAttachFragment");
        if (childFragment instanceof  SearchMainInterface){
            mSearchMainInterface = (SearchMainInterface)childFragment;
        }
    }

    @Override
    public SearchAudioContentContract.ISearchAudioPresenter initPresenter() {
        return new SearchAudioPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        Logger.d("initView");
        getToolBarContainer().setVisibility(View.GONE);
        mMoreContentItemTwoAdapter = new MoreContentItemTwoAdapter(getActivity());
        mLvContentList.setAdapter(mMoreContentItemTwoAdapter);
        initListener();
        initRefreshView();
    }

    private void initListener(){
        mLvContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Playback starts only when the device status is 1; any other value shows the
                // offline toast. The whole list and the tapped position go to the player, and the
                // tapped item's audio id is stored through savePlayFid.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(SearchContentResultFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.SEARCH.getType(), Constant.OTHER);
                    SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                } else {
                    Toaster.showShortToast(getActivity(), getString(R.string.device_off_line));
                }
            }
        });
    }

    private void initRefreshView() {
        // Pull-down refresh stays off and its callbacks are empty, so pull-up loading is the only
        // path here that fetches more.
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
                // Requests mPageIndex with the current keyword; after two full batches of 30 this
                // is page 3.
                mPresenter.searchAudio(SearchContentResultFragment.this,mKeyWord, mPageSize, mPageIndex);
            }

            @Override
            public void onRelease(float direction) {

            }

            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_content_result;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load always asks for page 1, with the keyword handed in.
        mKeyWord = getArguments().getString(KEYWORD);
        mPresenter.searchAudio(this,mKeyWord, mPageSize, 1);
    }

    /**
     * Only events typed "event_audio_key_word" start a page-1 search, which replaces the results
     * held, as update does.
     */
    @Subscribe
    public void onEvent(SearchBean searchInfo) {
        if (searchInfo.getType().equals("event_audio_key_word")){
            update(searchInfo.getKeyword());
        }
    }

    /**
     * 更新内容页的方法
     * @param keyword
     */
    public void update(String keyword){
        // Stores the keyword, empties the list and returns to page 1. It re-enables pull-up
        // because a short page may have turned it off, then searches page 1 if the presenter
        // exists.
        mKeyWord = keyword;
        if (mAudioList != null){
            mAudioList.clear();
        }
        mPageIndex = 1;
        if (mXrvView != null){
            mXrvView.setPullLoadEnable(true);
        }
        if (mPresenter != null){
            mPresenter.searchAudio(this,mKeyWord, mPageSize, 1);
        }
        Logger.d("keyWord:"+mKeyWord);
    }

    @Override
    public void showAudioList(List<Audio> audios) {
        // Logs the whole batch as JSON before any handling.
        Logger.d(JsonParseUtil.object2Json(audios));
        mXrvView.stopLoadMore();
        // Same rule as albums: a full page (30) moves to the next page, while a shorter batch
        // turns pull-up loading off.
        if(audios.size() >= mPageSize){
            mPageIndex++;
        }else {
            mXrvView.setPullLoadEnable(false);
//              初始界面数据项小于mPageIndex页，禁止上拉
        }
        // The batch is appended after the paging check, so paging depends only on this batch's
        // size, not on the running total.
        mAudioList.addAll(audios);
        // Posted for every batch, including empty ones, after the results are added and before the
        // adapter is updated.
        EventBus.getDefault().post(new SearchFinish());
        if (audios != null && mMoreContentItemTwoAdapter != null ){
            // The adapter always gets the full accumulated list together with the current keyword.
            mMoreContentItemTwoAdapter.setDatas(mAudioList,mKeyWord);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list and refresh view through the generated binder once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
