/*
 * Shows a paged list of user-defined FAQ entries, fetched 20 at a time through the presenter, and
 * lets users whose cached role is 2 edit or delete them. Each onResume sets up load-more and asks
 * for page 1, and onPause empties the list, so showUserFaq appends pages to mRecommendBeanList
 * from a clean start. The adapter is built on the first non-empty result and holds that same list,
 * so later changes need only a notify. Deleting goes popup, then confirm dialog, then presenter,
 * then showDeleteSucceed, and an EventBus refresh message restarts paging.
 */
package com.altemex.zjrobot.ui.faq;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.FaqUserDefineAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.faq.FaqUserDefineContract;
import com.altemex.zjrobot.presenter.faq.FaqUserDefinePresenter;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.MessageEventUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.YouMengUtils;
import com.altemex.zjrobot.view.dialog.CommonContentDialog;
import com.altemex.zjrobot.view.popup.CommonDeletePop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaqUserDefineFragment extends AppBaseFragment<FaqUserDefineContract.IFaqUserDefineView, FaqUserDefineContract.IFaqUserDefinePresenter> implements FaqUserDefineContract.IFaqUserDefineView, CommonDeletePop.OnDeleteClickListener, CommonContentDialog.OnClickBtnListener {

    @Bind(R.id.rv_faq_user_define)
    RecyclerView rvFaqUserDefine;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    @Bind(R.id.ll_none_faq)
    LinearLayout llNoneFaq;
    /**
     * Shared with the adapter by reference, and the positions passed to the click, popup and
     * dialog callbacks index into it.
     */
    private List<FAQBean> mRecommendBeanList = new ArrayList<>();
    private FaqUserDefineAdapter mFaqUserDefineAdapter;
    /**
     * 1-based page number, raised before each load-more request and lowered again by
     * showUserFaqError when that page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    public FaqUserDefineFragment() {
        // Required empty public constructor
    }

    public static FaqUserDefineFragment instance() {
        FaqUserDefineFragment faqUserDefineFragment = new FaqUserDefineFragment();
        return faqUserDefineFragment;

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_faq_user_define;
    }

    @Override
    public FaqUserDefineContract.IFaqUserDefinePresenter initPresenter() {
        return new FaqUserDefinePresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        // Paired with the unregister in onDestroyView, so onEvent is heard while the view exists.
        EventBus.getDefault().register(this);
        getToolBarContainer().setVisibility(View.GONE);
    }

    private void initRefresh() {
        // Only load-more is enabled; pull-down refresh is off and the refresh callbacks below do
        // nothing.
        mXrvRefresh.setPullRefreshEnable(false);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(true);
        mXrvRefresh.setAutoRefresh(false);

        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is raised before asking, so after page 1 the next request is page 2
                // with 20 rows.
                pageIndex++;
                mPresenter.queryUserFaq(pageIndex, pageSize);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initRefresh();
        // Paging restarts at 1 because onPause cleared the rows, so page 1 is not appended twice
        // on return.
        pageIndex = 1;
        mPresenter.queryUserFaq(pageIndex, pageSize);
    }

    @Override
    public void onPause() {
        super.onPause();
        resetView();
    }

    private void resetView() {
        // Before the first non-empty result the adapter is null and there is nothing to notify.
        if (mRecommendBeanList != null && mFaqUserDefineAdapter != null) {
            mRecommendBeanList.clear();
            mFaqUserDefineAdapter.notifyDataSetChanged();
        }
    }

    //recyclerView添加点击事件
    private void initRecyclerViewListener() {
        if (mFaqUserDefineAdapter != null) {
            // The role is read once, when the adapter is first built, and the click and long-click
            // listeners both use that captured value.
            final int role = (int) UnisCacheUtils.getResult(SharedPreferencesHelper.getDeviceUdid(getActivity()) + "user_role_info");
            mFaqUserDefineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Role 2 opens the editor with the row's id, question and answer; any other
                    // role only gets a toast.
                    if (role == 2) {
                        //进入编辑faq
                        Bundle bundle = initBundle(position);
                        ActivityJumpUtils.toFaqEditContent(FaqUserDefineFragment.this, bundle);
                    } else {
                        Toaster.showShortToast(getActivity(), R.string.faq_contact_manager);
                    }
                    youmentEvent();

                }
            });

            mFaqUserDefineAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    if (role == 2) {
                        //删除faq
                        showDialog(view, position);
                    } else {
                        Toaster.showShortToast(getActivity(), R.string.faq_contact_manager);
                    }
                    // Consumed, so the release opens no edit screen over the popup.
                    return true;
                }
            });


        }
    }


    @NonNull
    private Bundle initBundle(int position) {
        Bundle bundle = new Bundle();
        // The keys faqId, faq_answer and faq_question are what the edit screen receives through
        // ActivityJumpUtils.
        bundle.putLong("faqId", mRecommendBeanList.get(position).getId());
        bundle.putString("faq_answer", mRecommendBeanList.get(position).getAnswer());
        bundle.putString("faq_question", mRecommendBeanList.get(position).getQuestion());
        return bundle;
    }


    private void youmentEvent() {
        YouMengUtils.onEvent("Click_CustomQa_Main_Md");
    }

    private CommonContentDialog mCommonContentDialog;

    private void showDialog(View v, int position) {
        //删除
        CommonDeletePop mCommonDeletePop = new CommonDeletePop(getActivity(), v, position);
        mCommonDeletePop.setOnDeleteClickListener(this);
        mCommonDeletePop.showAtLoaction(v);
        mCommonDeletePop.update();
    }


    private void showDeletePop(String title, int position) {
        // One dialog is reused, and later calls update its title and position instead of making
        // another.
        if (mCommonContentDialog == null) {
            mCommonContentDialog = CommonContentDialog.newInstance(title, position);
        } else {
            mCommonContentDialog.updateBundleData(title, position);
        }
        // If the dialog is still attached, the method returns before the add and before
        // setClickConfirm, though its position was already updated above.
        if (mCommonContentDialog.isAdded())
            return;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(mCommonContentDialog, mCommonContentDialog.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
        mCommonContentDialog.setClickConfirm(this);
    }

    @Override
    public void showUserFaq(List<FAQBean> list) {
        mXrvRefresh.stopLoadMore();
        // Rows are appended, so page 1 with 20 rows followed by a page 2 with 5 shows 25 rows.
        mRecommendBeanList.addAll(list);
        // The no-FAQ layout shows only when the whole list is empty; an empty later page leaves
        // the shown rows in place.
        if (mRecommendBeanList.size() > 0) {
            llNoneFaq.setVisibility(View.GONE);
            rvFaqUserDefine.setVisibility(View.VISIBLE);
            refreshAdapter();
        } else {
            llNoneFaq.setVisibility(View.VISIBLE);
            rvFaqUserDefine.setVisibility(View.GONE);
        }
    }

    private void refreshAdapter() {
        // The first non-empty result builds the adapter, layout manager and listeners, and later
        // results only notify because the adapter holds the same list.
        if (mFaqUserDefineAdapter == null) {
            mFaqUserDefineAdapter = new FaqUserDefineAdapter(R.layout.item_faq_user_define, mRecommendBeanList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvFaqUserDefine.setLayoutManager(layoutManager);
            rvFaqUserDefine.setAdapter(mFaqUserDefineAdapter);
            initRecyclerViewListener();
        } else
            mFaqUserDefineAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUserFaqError(String reason) {
        mXrvRefresh.stopLoadMore();
        // the page that failed is asked again by the next load-more
        if (pageIndex > 1) {
            pageIndex--;
        }
        Toaster.showShortToast(getActivity(), reason);
    }

    @Override
    public void showDeleteSucceed(int position) {
        // Tells subscribers of faq_recommend_refresh that the FAQ data changed.
        EventBus.getDefault().post(new MessageEventUtils("faq_recommend_refresh"));
        mRecommendBeanList.remove(position);
        mFaqUserDefineAdapter.notifyDataSetChanged();
        // When the last row is removed, paging restarts at page 1, so any rows left on the server
        // or the empty state show.
        if (mRecommendBeanList.size() == 0) {
            pageIndex = 1;
            mPresenter.queryUserFaq(pageIndex, pageSize);
        }
    }

    @Override
    public void showDeleteFailed(String reason) {
        Toaster.showShortToast(getActivity(), reason);
    }

    @Override
    public void setPullLoadEnable() {
        // Turns load-more off, and initRefresh turns it on again on the next resume.
        mXrvRefresh.setPullLoadEnable(false);
    }


    @Override
    public void onViewClick(View v, int position) {
        Logger.d("ommonDeletePop->onViewClick:" + position);
        showDeletePop(getString(R.string.faq_delete_question_tips), position);
    }

    @Override
    public void onConfirm(int position) {
        // The FAQ id is looked up by position and the position is passed along, so
        // showDeleteSucceed removes the same row.
        mPresenter.deleteFaqContent(mRecommendBeanList.get(position).getId(), position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEventUtils event) {
        // Only the faq_user_define_refresh message reloads; other MessageEventUtils posts are
        // ignored.
        if (event.getMessage().equals("faq_user_define_refresh")) {
            Logger.d("MessageEventUtils:" + event.getMessage());
            //刷新列表
            resetView();
            // resetView has cleared the rows just before, so page 1 is not appended to the old
            // list.
            pageIndex = 1;
            mPresenter.queryUserFaq(pageIndex, pageSize);
        }
    }


}
