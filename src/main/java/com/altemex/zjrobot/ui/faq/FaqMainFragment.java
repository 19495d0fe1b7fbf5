/*
 * Hosts a two-page ViewPager of child fragments linked to a TabLayout, plus a toolbar edit icon.
 * The icon opens the FAQ edit screen only when the cached role for the current device equals 2;
 * any other role gets a toast. When the edit screen returns RESULT_CODE, onActivityResult changes
 * the pager's current item. This screen uses no presenter.
 */
package com.altemex.zjrobot.ui.faq;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.FaqMainViewPagerAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.TabLayoutUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.YouMengUtils;

import java.util.ArrayList;
import java.util.List;

public class FaqMainFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * REQUEST_CODE tags the launch of the edit screen. RESULT_CODE is the value
     * FaqEditContentFragment.showSucceed sets, and it is the only result onActivityResult reacts
     * to.
     */
    public static final int REQUEST_CODE = 288;
    public static final int RESULT_CODE = 289;
    @Bind(R.id.tl_faq_tab)
    TabLayout tlFaqTab;
    @Bind(R.id.vp_faq)
    ViewPager vpFaq;
    private FaqMainViewPagerAdapter mFaqMainViewPagerAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_faq;
    }


    @Override
    protected String getPageTitle() {
        return getString(R.string.title_main_faq);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        initRightBtn();
        initTab();
    }

    private void initRightBtn() {
        ImageView rightBtn = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.icon_faq_edit,
                Gravity.RIGHT);
        rightBtn.setId(R.id.btn_title_right);
        rightBtn.setOnClickListener(this);
    }


    private void initTab() {
        // Titles and fragments are added in the same order, so the first title goes with the first
        // fragment.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.tab_recommond));
        tabTitles.add(getString(R.string.tab_my));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FaqRecommendFragment.instance());
        fragments.add(FaqUserDefineFragment.instance());
        // getChildFragmentManager keeps the page fragments nested under this fragment's lifecycle.
        mFaqMainViewPagerAdapter = new FaqMainViewPagerAdapter(getChildFragmentManager(), tabTitles, fragments);
        vpFaq.setAdapter(mFaqMainViewPagerAdapter);
        // Linking the tabs to the pager keeps the selected tab and the shown page in step in both
        // directions.
        tlFaqTab.setupWithViewPager(vpFaq, true);
        tlFaqTab.setTabsFromPagerAdapter(mFaqMainViewPagerAdapter);
        TabLayoutUtils.setUpIndicatorWidth(tlFaqTab, 54, 43, getActivity());
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                afterClickRightBtn();
                break;
        }
    }

    private void afterClickRightBtn() {
        // The cache key is the device udid followed by "user_role_info", so each device keeps its
        // own cached role.
        int role = (int) UnisCacheUtils.getResult(SharedPreferencesHelper.getDeviceUdid(getActivity()) + "user_role_info");
        if (role == 2) {
            YouMengUtils.onEvent("Click_CustomQa_Add");
            // REQUEST_CODE routes the editor's result back to onActivityResult below.
            ActivityJumpUtils.toFaqEditContent(this, null, REQUEST_CODE);
        } else {
            Toaster.showShortToast(getActivity(), R.string.faq_contact_manager);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // A RESULT_CODE from the editor's showSucceed moves the pager. Any other result code
        // leaves it unchanged.
        if (resultCode == RESULT_CODE) {
            vpFaq.setCurrentItem(2);
        }
    }
}
