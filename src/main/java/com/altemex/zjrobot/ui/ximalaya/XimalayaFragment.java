/*
 * Shows audio categories as tabs over a pager and lets the user pick one of two listing modes per
 * tab. initView starts getCategorysList, which fetches the categories on a worker thread and hands
 * them to the main handler as a GET_CATEGORYS_LIST message. handleMessage passes a non-empty list
 * to initData, which sorts it, builds one content fragment per category and links the pager to the
 * tab layout. titlesState keeps the mode per tab and mTypeFlag mirrors the visible tab's mode,
 * which decides the highlighted label; a mode change posts an UpdageXimalayaBean on the default
 * EventBus.
 */
package com.altemex.zjrobot.ui.ximalaya;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XimalayaFragment extends AppBaseFragment {

    /**
     * Mode values held in mTypeFlag and titlesState; PLAY_MORE shows tvXiMaLaYaPlayMore in blue,
     * MORE_NEW shows tvXiMaLaYaMoreNew in blue.
     */
    private static final int TYPE_FLAG_PLAY_MORE = 1;
    private static final int TYPE_FLAG_MORE_NEW = 2;
    /**
     * Message code that handleMessage checks to recognise the category result sent from the worker
     * thread.
     */
    private static final int GET_CATEGORYS_LIST = 100015;

    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.iv_device_status) ImageView ivDeviceStatus;
    @Bind(R.id.rl_device_status) RelativeLayout rlDeviceStatus;
    @Bind(R.id.rlMeBabyTitle) RelativeLayout rlMeBabyTitle;
    @Bind(R.id.ximalaya_tab) TabLayout ximalayaTab;
    @Bind(R.id.imgXimalayaSearch) ImageView imgXimalayaSearch;
    @Bind(R.id.editFragmentSearchInput) TextView editFragmentSearchInput;
    @Bind(R.id.rlXiMaLaYaContentSearch) RelativeLayout rlXiMaLaYaContentSearch;
    @Bind(R.id.tvXiMaLaYaPlayMore) TextView tvXiMaLaYaPlayMore;
    @Bind(R.id.tvXiMaLaYaMoreNew) TextView tvXiMaLaYaMoreNew;
    @Bind(R.id.llXiMaLaYaMore) LinearLayout llXiMaLaYaMore;
    @Bind(R.id.ximalaya_pager) ViewPager ximalayaPager;

    private KarXiMaLaYaManager karXiMaLaYaManager;
    /**
     * Starts as PLAY_MORE to agree with the colours set in initView and the PLAY_MORE entry
     * initData adds for every tab.
     */
    private int mTypeFlag = TYPE_FLAG_PLAY_MORE;
    /**
     * Null until the category message arrives; initData sorts this same list in place, so
     * afterwards index i is tab i and childFragments index i.
     */
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas;
    /**
     * One mode per tab in childFragments order; empty until initData runs.
     */
    private List<Integer> titlesState = new ArrayList<>();
    /**
     * Handed to XimalayaPagerAdapter by reference, so the adapter serves exactly these fragments.
     */
    List<XimalayaContentFragment> childFragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Created before getCategorysList because the worker runnable reads this field.
        karXiMaLaYaManager = new KarXiMaLaYaManager(getActivity());
        getToolBarContainer().setVisibility(View.GONE);
        tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
        tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));

        getCategorysList();
    }

    /**
     * The manager call runs through ThreadUtils.execute to keep it off the main thread, and its
     * result, possibly null, reaches handleMessage through the main handler.
     */
    private void getCategorysList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> categorysList =
                    karXiMaLaYaManager.getCategorysList();
                Message msg = Message.obtain();
                msg.what = GET_CATEGORYS_LIST;
                msg.obj = categorysList;
                getMainHandler().sendMessage(msg);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == GET_CATEGORYS_LIST) {
            // The cast needs the manager's list to be an ArrayList or null; a null or empty list
            // leaves the pager without tabs and is only logged.
            titleDatas = (ArrayList<XiMaLaYaCategoryInfo.ResultBean.ListBean>) msg.obj;
            if (titleDatas != null && titleDatas.size() != 0) {
                // Marks element 0 as the manager returned it, before initData reorders the list.
                titleDatas.get(0).setSelected(true);
                initData(titleDatas);
            } else {
                Log.d(TAG, "titleDatas is empty!!");
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData(List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas) {

        // Ascending by getOrderNum; Collections.sort is stable, so ties keep the manager's order.
        // Example: orderNums 3, 1, 2 become 1, 2, 3, so the entry with 1 becomes the first tab.
        Collections.sort(titleDatas, new Comparator<XiMaLaYaCategoryInfo.ResultBean.ListBean>() {
            @Override
            public int compare(XiMaLaYaCategoryInfo.ResultBean.ListBean lhs,
                XiMaLaYaCategoryInfo.ResultBean.ListBean rhs) {
                if (lhs.getOrderNum() > rhs.getOrderNum()) {
                    return 1;
                } else if (lhs.getOrderNum() == rhs.getOrderNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        // Each category gets its own fragment built from its id and starts in PLAY_MORE mode.
        for (XiMaLaYaCategoryInfo.ResultBean.ListBean category : titleDatas) {
            childFragments.add(XimalayaContentFragment.newInstance(category.getId()));
            titlesState.add(TYPE_FLAG_PLAY_MORE);
        }
        XimalayaPagerAdapter tabsAdapter =
            new XimalayaPagerAdapter(getFragmentManager(), childFragments, titleDatas);
        ximalayaPager.setAdapter(tabsAdapter);

        ximalayaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Restores the mode stored for the newly shown tab without posting an event. Example:
            // tab 2 was switched to MORE_NEW, the user moves to tab 0, still PLAY_MORE, so
            // PLAY_MORE turns blue; going back to tab 2 brings MORE_NEW back.
            @Override public void onPageSelected(int position) {
                // titlesState.get returns an Integer that is unboxed for == against the int
                // constant, so values are compared, not references.
                if (titlesState.get(position) == TYPE_FLAG_MORE_NEW) {
                    tvXiMaLaYaPlayMore.setTextColor(
                        getResources().getColor(R.color.geling_color_black));
                    tvXiMaLaYaMoreNew.setTextColor(
                        getResources().getColor(R.color.geling_color_blue));
                    mTypeFlag = TYPE_FLAG_MORE_NEW;
                } else {
                    tvXiMaLaYaPlayMore.setTextColor(
                        getResources().getColor(R.color.geling_color_blue));
                    tvXiMaLaYaMoreNew.setTextColor(
                        getResources().getColor(R.color.geling_color_black));
                    mTypeFlag = TYPE_FLAG_PLAY_MORE;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // Creates one tab per adapter page titled through getPageTitle and keeps tab selection and
        // pager position in step.
        ximalayaTab.setupWithViewPager(ximalayaPager);
        Utils.setIndicator(ximalayaTab,20);
    }

    @OnClick({
        R.id.iv_back, R.id.rlXiMaLaYaContentSearch, R.id.rl_device_status,
        R.id.tvXiMaLaYaMoreNew, R.id.tvXiMaLaYaPlayMore
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rlXiMaLaYaContentSearch:
                ActivityUtils.startActivity(this, XiMaLaYaSearchFragment.class);
                break;
            case R.id.rl_device_status:
                // The player opens only when DeviceMgrUtils reports the device playing; otherwise
                // a short toast is shown.
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_not_play);
                }
                break;
            case R.id.tvXiMaLaYaPlayMore:
                // no tab (the categories have not come): no mode to keep
                if (ximalayaTab.getSelectedTabPosition() < 0) {
                    break;
                }
                // The mode is saved for the current tab even when unchanged; the event below goes
                // out only on a real change, so tapping the already highlighted label posts
                // nothing.
                titlesState.set(ximalayaTab.getSelectedTabPosition(), TYPE_FLAG_PLAY_MORE);
                if (mTypeFlag != TYPE_FLAG_PLAY_MORE) {
                    tvXiMaLaYaPlayMore.setTextColor(
                        getResources().getColor(R.color.geling_color_blue));
                    tvXiMaLaYaMoreNew.setTextColor(
                        getResources().getColor(R.color.geling_color_black));
                    mTypeFlag = TYPE_FLAG_PLAY_MORE;
                    // titleDatas has tab order after initData sorted it, so this id is the
                    // selected tab's category.
                    EventBus.getDefault().post(new UpdageXimalayaBean(mTypeFlag,
                        titleDatas.get(ximalayaTab.getSelectedTabPosition()).getId()));
                }
                break;
            case R.id.tvXiMaLaYaMoreNew:
                // getSelectedTabPosition is -1 when no tab exists, and titlesState.set(-1, ...)
                // would throw IndexOutOfBoundsException.
                if (ximalayaTab.getSelectedTabPosition() < 0) {
                    break;
                }
                titlesState.set(ximalayaTab.getSelectedTabPosition(), TYPE_FLAG_MORE_NEW);
                if (mTypeFlag != TYPE_FLAG_MORE_NEW) {
                    tvXiMaLaYaPlayMore.setTextColor(
                        getResources().getColor(R.color.geling_color_black));
                    tvXiMaLaYaMoreNew.setTextColor(
                        getResources().getColor(R.color.geling_color_blue));
                    mTypeFlag = TYPE_FLAG_MORE_NEW;
                    EventBus.getDefault().post(new UpdageXimalayaBean(mTypeFlag,
                        titleDatas.get(ximalayaTab.getSelectedTabPosition()).getId()));
                }
                break;
        }
    }
}
