/*
 * Shows one tab of a paged book list, querying KarGeLingManager 20 rows at a time for the phase,
 * subject and grade picked by the tab position. The first page is fetched on lazy load. Load-more
 * and EventBus messages change mPageIndex and the filter fields, then call searchDetailedList,
 * whose result goes to refreshView or noData. refreshView fills contentDatas, which the adapter
 * shares, and only while this tab is visible does it repost the result on EventBus and set
 * load-more and the empty state.
 */
package com.altemex.zjrobot.ui.geling;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.ui.geling.Adapter.GelingChildAdapter;
import com.altemex.zjrobot.ui.geling.GelingBean.GelingUpdateBean;
import com.altemex.zjrobot.ui.geling.GelingBean.TitleUnselect;
import com.altemex.zjrobot.ui.geling.GelingPresenter.GelingSoundChildView;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeLingChildFragment extends LazyFragment implements GelingSoundChildView {

    @Bind(R.id.geling_recylerlist)
    RecyclerView gelingRecylerlist;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.geling_child_refresh)
    XRefreshView refreshView;


    GelingChildAdapter adapter;
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> contentDatas = new ArrayList<>();
    private int position;

    /**
     * Phase and subject codes passed to queryBookList; PRIMARY_SCHOOL and LANGUAGE_CHINESE share
     * the value 1.
     */
    public static int PRIMARY_SCHOOL = 1;
    public static int MIDLE_SCHOLLE = 2;
    public static int LANGUAGE_CHINESE = 1;
    public static int LANGUAGE_ENGLISH = 3;
    /**
     * Grade, phase and subject start from the tab position, and grade, version and semester can be
     * replaced by a GelingUpdateBean.
     */
    private int mGradeId = 1, mPhaseId = 1, mSubjectId = 1, mSemesterId = 0, mVersionId = 0;
    /**
     * 1-based page, raised before each load-more and lowered by noData when that page brings
     * nothing.
     */
    private int mPageIndex = 1;
    private final int PAGE_COUNT = 20;
    private KarGeLingManager karGeLingManager;

    public static GeLingChildFragment newInstance(int position) {

        GeLingChildFragment mGeLingChildFragment = new GeLingChildFragment();
        Bundle bundle = new Bundle();
        // The position picks the filters in initPosition, and values outside 1 to 4 keep the
        // defaults of phase 1, subject 1 and grade 1.
        bundle.putInt(Constant.POSITION, position);
        mGeLingChildFragment.setArguments(bundle);
        return mGeLingChildFragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // adapter is created in init from initView, so this relies on the view having been built
        // before resume.
        adapter.notifyDataSetChanged();
        refreshView.stopLoadMore();
    }

    public void refreshView(GeLingBookInfo mSoundBooks) {
        // Page 1 replaces the rows and later pages append to them.
        if (mPageIndex == 1)
        {    contentDatas.clear();

        }
        contentDatas.addAll(mSoundBooks.getResult().getBook().getList());
        adapter.notifyDataSetChanged();
        // A hidden tab stops here, updating its rows but leaving load-more, the empty state and
        // the EventBus post alone.
        if (!getUserVisibleHint()) {
            return;
        }
        EventBus.getDefault().post(mSoundBooks);
        // Load-more turns off once the row count equals the server total, for example 40 rows of
        // 40, and any other count keeps it on.
        if (contentDatas.size() == mSoundBooks.getResult().getBook().getTotal()) {
            refreshView.setPullLoadEnable(false);
        } else {
            refreshView.setPullLoadEnable(true);
        }
        refreshView.stopLoadMore();
        if (contentDatas.size() > 0) {
            tvEmptyContent.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
            tvEmptyContent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        getToolBarContainer().setVisibility(View.GONE);
        karGeLingManager = new KarGeLingManager(getContext());
        init();
        if (getArguments() != null) {
            position = getArguments().getInt(Constant.POSITION, 0);
            if (position == 1) {
                mSemesterId = 0;
            }
            initPosition();
        }
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        gelingRecylerlist.setLayoutManager(linearLayoutManager);
        adapter = new GelingChildAdapter(contentDatas, this);
        gelingRecylerlist.setAdapter(adapter);

        // Only load-more is used, and the refresh callbacks below are empty.
        refreshView.setPullRefreshEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {

            }


            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPageIndex++;
                // Uses the current version filter, so after the first lazy load the next request
                // is page 2 with version 0.
                searchDetailedList(mPageIndex, PAGE_COUNT, "" + mVersionId);
            }


            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

        });
    }

    private void searchDetailedList(final int pageIndex, final int pageSize, final String versionId) {
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                GeLingBookInfo geLingFirstInfo = karGeLingManager.queryBookList(mGradeId, mPhaseId, mSubjectId, pageSize, pageIndex, versionId,
                        mSemesterId);
                // A null reply becomes an empty GeLingBookInfo, so onNext never receives null.
                if (geLingFirstInfo == null)
                    geLingFirstInfo = new GeLingBookInfo();
                e.onNext(geLingFirstInfo);
            }
        }, new Utils.RxCallBack<GeLingBookInfo>() {
            @Override
            public void Success(GeLingBookInfo response) {
                // A reply without a result goes to noData, the same as Fail and error.
                if (response.getResult() != null)
                    refreshView(response);
                else
                    noData();
            }

            @Override
            public void Fail(String msg) {
                noData();
            }

            @Override
            public void error(String msg) {
                noData();
            }
        });
    }


    /** Hears the filters' changes (GelingUpdateBean, TitleUnselect) until onDestroy. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyLoad() {
        // mVersionId also starts at 0, so load-more asks with the same version until a
        // GelingUpdateBean changes it.
        searchDetailedList(mPageIndex, PAGE_COUNT, "0");
    }

    private void initPosition() {
        // Positions 1 and 2 are primary school with grade 1, 3 and 4 are phase 2 with grade 7, and
        // odd positions use subject 1 while even positions use subject 3.
        switch (position) {
            case 1:
                mPhaseId = PRIMARY_SCHOOL;
                mSubjectId = LANGUAGE_CHINESE;
                mGradeId = 1;
                break;

            case 2:
                mPhaseId = PRIMARY_SCHOOL;
                mSubjectId = LANGUAGE_ENGLISH;
                mGradeId = 1;
                break;
            case 3:
                mPhaseId = MIDLE_SCHOLLE;
                mSubjectId = LANGUAGE_CHINESE;
                mGradeId = 7;
                break;

            case 4:
                mPhaseId = MIDLE_SCHOLLE;
                mSubjectId = LANGUAGE_ENGLISH;
                mGradeId = 7;
                break;
        }
    }


    @Subscribe
    public void onEvent(GelingUpdateBean bean) {
        // Only the visible tab takes the new filters and restarts from page 1, and the other tabs
        // keep theirs.
        if (getUserVisibleHint()) {
            mGradeId = bean.getGradeId();
            mVersionId = bean.getVersionId();
            mSemesterId = bean.getTermId();
            mPageIndex = 1;
            contentDatas.clear();
            adapter.notifyDataSetChanged();
            searchDetailedList(mPageIndex, PAGE_COUNT, "" + mVersionId);
        }
    }

    @Subscribe
    public void onEvent(TitleUnselect unselect) {
        // Matches on tab position and resets the page, the tab's phase, subject and grade, and the
        // semester, then fetches with version "0". mVersionId itself is left as it was, so a later
        // load-more still uses it.
        if (unselect.getPosition() == position) {
            mPageIndex = 1;
            initPosition();
            contentDatas.clear();
            adapter.notifyDataSetChanged();
            mSemesterId = 0;
            searchDetailedList(mPageIndex, PAGE_COUNT, "0");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public void showBookList(KarResponseInfo<GelingSoundBooks> mSoundBooks) {

    }

    @Override
    public void noData() {
        refreshView.stopLoadMore();
        // a load-more that brought nothing is asked again next time
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        // With rows already shown, a failed or empty page leaves the list as it is.
        if (contentDatas.size() > 0) {
            return;
        }
        refreshView.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.VISIBLE);
        // Posts an empty GeLingBookInfo so subscribers learn that this query brought no books.
        EventBus.getDefault().post(new GeLingBookInfo());
    }
}
