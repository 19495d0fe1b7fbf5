/*
 * Shows a paged list of message records for the device whose id and key are read from shared
 * preferences. initView builds the adapter over the shared mRecordList and asks the presenter for
 * the first page. The presenter answers through showMessageData, which updates the load-more state
 * and then appends that page's records. Load-more requests reuse mPageNo, which each reply moves
 * forward. The index of a tapped row is remembered so that a later activity result can update that
 * record's summary.
 */
package com.altemex.zjrobot.ui.interact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.report.bean.MessageRecord;
import com.altemex.kar.report.bean.Summary;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.InteractMessageAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.interact.InteractMessagePresenter;
import com.altemex.zjrobot.presenter.messge.InteractMessageContract;

import java.util.ArrayList;
import java.util.List;

public class InteractMessageFragment extends AppBaseFragment<InteractMessageContract.IInteractMessageView, InteractMessageContract.IInteractMessagePresenter> implements InteractMessageContract.IInteractMessageView {

    @Bind(R.id.custom_view)
    XRefreshView mCustomView;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.ll_message_list)
    RecyclerView mLlMessageList;

    private InteractMessageAdapter mInteractAdapter;
    /**
     * mPageNo is the next page to request. It starts at 1 and only handleReshView moves it
     * forward.
     */
    private int mPageSize = 20;
    private int mPageNo = 1;
    /**
     * This is the same list object the adapter shows, so every addAll, clear or set here needs a
     * notifyDataSetChanged call to reach the screen.
     */
    private List<MessageRecord> mRecordList = new ArrayList<>();
    /**
     * Index of the last tapped row. It stays -1 until a row is clicked and is read by
     * onActivityResult.
     */
    private int localPosition = -1;

    @Override
    public InteractMessageContract.IInteractMessagePresenter initPresenter() {
        return new InteractMessagePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.guard_message_center);
    }

    @Override
    public void showMessageData(MessagePageInfo messagePageInfo) {
        // The load-more footer is stopped before records are added. Both helpers return early when
        // the page info is null.
        handleReshView(messagePageInfo);
        notifyData(messagePageInfo);
    }

    @Override
    public void showGetMessageFailed() {

    }

    private void handleReshView(MessagePageInfo messagePageInfo) {
        mCustomView.stopLoadMore();
        if (messagePageInfo == null)
            return;
        // Example: a reply with currentPage 2 and pageCount 5 sets mPageNo to 3 and keeps
        // load-more on. A reply with currentPage 5 of 5 turns load-more off and leaves mPageNo
        // unchanged.
        if (messagePageInfo.getCurrentPage() == messagePageInfo.getPageCount()) {
            mCustomView.setPullLoadEnable(false);
        } else {
            mPageNo = messagePageInfo.getCurrentPage() + 1;
            mCustomView.setPullLoadEnable(true);
        }

    }

    private void notifyData(MessagePageInfo messagePageInfo) {
        if (messagePageInfo == null || messagePageInfo.getRecords() == null)
            return;
        // Records are appended rather than replaced, so pages accumulate. Only the refresh
        // listener clears the list.
        mRecordList.addAll(messagePageInfo.getRecords());
        if (mInteractAdapter != null)
            mInteractAdapter.notifyDataSetChanged();
        // The empty state depends on the total accumulated size, so an empty later page does not
        // hide rows already shown.
        if (mRecordList.size() == 0){
            tvEmptyContent.setVisibility(View.VISIBLE);
            mCustomView.setVisibility(View.GONE);
        }else {
            tvEmptyContent.setVisibility(View.GONE);
            mCustomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        mLlMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before initXrefreshView, so the listener's notify calls always
        // have an adapter to refresh.
        mInteractAdapter = new InteractMessageAdapter(this, SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()), mRecordList);
        mLlMessageList.setAdapter(mInteractAdapter);
        initXrefreshView();
        mInteractAdapter.setOnItemClickListener(new InteractMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                localPosition = position;
                // Marks the tapped record as read only in the local list and keeps its index for
                // onActivityResult.
                mRecordList.get(position).setRead("1");
                mInteractAdapter.notifyDataSetChanged();
            }
        });
        // The first query uses mPageNo, which is still 1 at this point on a newly created
        // fragment.
        mPresenter.queryMessagePage(this, SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()), mPageSize, mPageNo);
    }

    private void initXrefreshView() {
        // Pull-down refresh is off and load-more is on, so the list grows one page at a time from
        // the bottom.
        mCustomView.setPullRefreshEnable(false);
        mCustomView.setPullLoadEnable(true);
        mCustomView.setMoveHeadWhenDisablePullRefresh(true);
        mCustomView.setAutoRefresh(false);
        mCustomView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh drops the accumulated rows and asks for page 1 explicitly instead of
                // mPageNo.
                mRecordList.clear();
                mInteractAdapter.notifyDataSetChanged();
                mPresenter.queryMessagePage(InteractMessageFragment.this, SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()), mPageSize, 1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPresenter.queryMessagePage(InteractMessageFragment.this, SharedPreferencesHelper.getDeviceUdid(getActivity()), SharedPreferencesHelper.getDeviceAppkey(getActivity()), mPageSize, mPageNo);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 0x029D is handled. The summary of the record at
        // localPosition is parsed from JSON, its status is set to 2, and it is written back as
        // JSON into the same slot.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x029D) {
            Gson gson = new Gson();
            MessageRecord messageRecord = mRecordList.get(localPosition);
            Summary summary = gson.fromJson(messageRecord.getSummary(), Summary.class);
            summary.setStatus(2);
            messageRecord.setSummary(gson.toJson(summary, Summary.class));
            mRecordList.set(localPosition, messageRecord);
            mInteractAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_interact_message;
    }
}
