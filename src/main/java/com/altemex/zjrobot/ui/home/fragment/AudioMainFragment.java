/*
 * Shows the home story page: the controlled device's name, avatar, online dot and play state, plus
 * a banner, a category grid and an album list, all filled from presenter callbacks. onResume
 * requests device status and device info. showDeviceInfo then picks and saves the controlled
 * device, and either opens the device-list popup (when a tap on the device row set isShowPop) or
 * loads the page content and the search keyword. Picking a device in the popup calls onSelected,
 * which posts the device on EventBus. This fragment is itself subscribed, so onEvent fetches
 * device info again. isShowPop and deviceUdid carry state between these callbacks.
 */
package com.altemex.zjrobot.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.pay.unisound.mzbanner.MZBannerView;
import com.pay.unisound.mzbanner.holder.MZHolderCreator;
import com.pay.unisound.mzbanner.holder.MZViewHolder;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.AlbumAdapter;
import com.altemex.zjrobot.adapter.CategoryAdapter;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.zjrobot.presenter.NotificationMessageDispatcher;
import com.altemex.zjrobot.presenter.main.MainPageContract;
import com.altemex.zjrobot.presenter.main.MainPagePresenter;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.ComparatorSection;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.GlideCircleTransform;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.MobileUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;
import com.altemex.zjrobot.util.YouMengUtils;
import com.altemex.zjrobot.view.ExpandGridView;
import com.altemex.zjrobot.view.dialog.BaByTipsDialogFragment;
import com.altemex.zjrobot.view.dialog.LoadingDialog;
import com.altemex.zjrobot.view.popup.PopupWindowAddDevice;
import com.altemex.zjrobot.view.popup.PopupWindowManageDevice;
import com.altemex.zjrobot.view.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面故事fragment
 */

public class AudioMainFragment extends AppBaseFragment<MainPageContract.MainPageView, MainPageContract.IMainPagePresenter>
        implements View.OnClickListener, MainPageContract.MainPageView, PopupWindowManageDevice.OnDeviceSelectedListener, BaByTipsDialogFragment.OnDialogClickListener {

    /**************************************组件************************************/
    @Bind(R.id.iv_device_status)
    ImageView mIvDeviceStatus;
    @Bind(R.id.iv_device_head)
    ImageView mIvDeviceHead;
    @Bind(R.id.tv_device_name)
    TextView mTvDeviceName;
    @Bind(R.id.gv_category)
    ExpandGridView gv_category;
    @Bind(R.id.lv_album)
    RecyclerView lv_album;
    @Bind(R.id.iv_manage_device)
    ImageView mIvManageDevice;
    @Bind(R.id.rl_search_bar)
    RelativeLayout mRlSearchBar;
    @Bind(R.id.rl_device_status)
    RelativeLayout mRlDeviceStatus;
    @Bind(R.id.rl_device_battery)
    RelativeLayout mRlDeviceBattery;
    @Bind(R.id.rl_device_name)
    RelativeLayout mRlDeviceName;
    @Bind(R.id.tv_add_device)
    TextView mTvAddDevice;
    @Bind(R.id.rl_device)
    RelativeLayout mRlDevice;
    @Bind(R.id.iv_manage)
    ImageView mIvManage;
    @Bind(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @Bind(R.id.iv_device_status_point)
    ImageView mIvDeviceStatusPoint;
    @Bind(R.id.rl_device_nobind)
    TextView rl_device_nobind;
    @Bind(R.id.mz_banner)
    MZBannerView<MainCategoryBean> bannerView;
    @Bind(R.id.rl_add_device)
    RelativeLayout mRlAddDevice;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.hsv_scroll)
    HorizontalScrollView hsvScroll;
    @Bind(R.id.sv_story)
    NestedScrollView svStory;
    @Bind(R.id.tv_baby_tips)
    TextView mTvBabyTips;
    /**
     * Created on the first showLoading call and reused afterwards; showDeviceInfo dismisses it.
     */
    private LoadingDialog mLoadingDialog;
    private BaByTipsDialogFragment mBaByTipsDialogFragment;
    //轮播数据
    private List<MainCategoryBean> bannerBeans = new ArrayList<>();
    /**
     * Built on the first updateCategory call; later calls only swap its data.
     */
    private CategoryAdapter mCategoryAdapter;
    /**
     * Screen width read once in initData and handed to each new AlbumAdapter.
     */
    private int device_width;
    /**
     * Set to true only by showDevicePop. It makes the next device-info result open the device list
     * instead of reloading content, and while it is true the baby tips dialog is held back.
     * onResume, onEvent and showDeviceListPop set it back to false.
     */
    private boolean isShowPop = false;
    /**
     * Holds either the stored udid, written by initLocalData, or the marker that onEvent writes;
     * onHiddenChanged compares it against that marker.
     */
    private String deviceUdid;
    /**
     * Set only by playing() and handed to the MQTT handler, so it stays null until playback has
     * been shown once.
     */
    private AnimationDrawable mAnimationDrawable;

    /**********************************************************************************/

    @Override
    public MainPageContract.IMainPagePresenter initPresenter() {
        return new MainPagePresenter(getMainHandler());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so no events arrive after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        device_width = MobileUtils.getDeviceWidth(getActivity());
        isShowPop = false;
        // Registration also delivers the DeviceUniqueInfo that onSelected posts from this same
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        getToolBarContainer().setVisibility(View.GONE);
        initEditText();
        NotificationMessageDispatcher.parseMiMessage(getActivity());
    }


    private void initEditText() {
        // With focus turned off the field never opens the keyboard; taps go to rl_search_bar,
        // which opens the search page using the current hint.
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Device info is requested after the loading dialog is shown, and showDeviceInfo dismisses
        // that dialog. isShowPop is cleared so that this result loads page content rather than the
        // device popup.
        mPresenter.getDeviceStatus();
        showLoading();
        mPresenter.getDeviceInfo();
        isShowPop = false;
        // Shows the cached avatar straight away; showHeadImg skips the load when the URL is
        // unchanged.
        if (KarApplication.getInstance().getControlledDevice() != null) {
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            return;
        }
        // Content is reloaded on becoming visible only while deviceUdid still holds the marker set
        // by onEvent; initLocalData then overwrites it with the stored udid.
        if (deviceUdid != null && deviceUdid.equals("123")) {
            initLocalData();
        }
    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    @OnClick({R.id.rl_device, R.id.iv_manage_device, R.id.iv_device_status, R.id.rl_add_device, R.id.rl_device_status})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_device:
                showDevicePop();
                break;
            case R.id.iv_manage_device:
            case R.id.rl_add_device:
                // Both the manage icon and the add-device row open the same add-device popup,
                // anchored under the tapped view.
                showDeviceMgrPop(v);
                break;
            case R.id.iv_device_status:
                toMusicFragment();
                break;
            default:
                break;
        }
    }

    private void showDeviceMgrPop(View v) {
        PopupWindowAddDevice popupWindowAddDevice = new PopupWindowAddDevice(this);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The window is dimmed to 70% while the popup is open; the dismiss listener restores full
        // opacity.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popupWindowAddDevice.setFocusable(true);
        popupWindowAddDevice.showAsDropDown(v, 0, 0);
        popupWindowAddDevice.update();
        popupWindowAddDevice.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private void showDevicePop() {
        // Blocks repeated taps while device info loads. The list popup's dismiss listener enables
        // it again, as does device info that opens no popup.
        mRlDevice.setEnabled(false);
        // With the flag set, the device-info result from the next line opens showDeviceListPop
        // instead of reloading the page.
        isShowPop = true;
        mPresenter.getDeviceInfo();
        if (KarApplication.getInstance().getControlledDevice() != null) {
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }
    }

    private void toMusicFragment() {
        // The player opens only when the saved play status is true; otherwise a short toast is
        // shown.
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            jumpToMusicActivity();
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }

    @Override
    public void online() {
        mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_online_point);
    }

    @Override
    public void offline() {
        showOfflineView();
    }

    @Override
    public void playing() {
        mIvDeviceStatus.setImageResource(R.drawable.drawable_music_palystate);
        // The cast needs the drawable set just above to be an AnimationDrawable. The reference is
        // kept so the MQTT handler can control the animation.
        mAnimationDrawable = (AnimationDrawable) mIvDeviceStatus.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        // Stop and pause both swap in the still icon, which replaces the running animation on this
        // view.
        mIvDeviceStatus.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void pause() {
        mIvDeviceStatus.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void showRecommendKeyword(String keyword) {
        mEtSearch.setHint(keyword);
        // With no text in the field, this keeps the cursor at position 0 under the new hint.
        mEtSearch.setSelection(0);
    }

    private void showOfflineView() {
        mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_offline_point);
        mIvDeviceStatus.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) {

        // The device is saved first so that the presenter calls and the content reload below read
        // the new choice.
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);

        showControlledDevice(baseInfo, detailInfo);

        //是否是宝宝设备 显示提醒语
        mPresenter.showChildView(uniqueInfo);

        //刷新在线还是离线状态 和播放状态
        mPresenter.getDeviceStatus();

        initLocalData();


        // Posted last; this fragment's own onEvent receives it and requests device info again.
        EventBus.getDefault().post(uniqueInfo);
    }


    /**
     * 展示已经选择的设备
     *
     * @param deviceSimpleInfo
     * @param deviceDetailInfo
     */
    private void showControlledDevice(DeviceBaseInfo deviceSimpleInfo, DeviceDetailInfo deviceDetailInfo) {
        showDeviceName(deviceSimpleInfo, deviceDetailInfo);
        showHeadImg(deviceDetailInfo.getAvatarURL());
    }

    /**
     * 展示昵称
     *
     * @param deviceSimpleInfo
     * @param deviceDetailInfo
     */
    private void showDeviceName(DeviceBaseInfo deviceSimpleInfo, DeviceDetailInfo deviceDetailInfo) {
        // The "no device bound" label is hidden only when base info exists; the name comes from
        // the detail info.
        if (deviceSimpleInfo != null) {
            rl_device_nobind.setVisibility(View.GONE);
        }
        String name = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
        if (deviceSimpleInfo != null) {
            // An online value of 1 shows the online dot and makes the name row visible; any other
            // value shows the offline dot and leaves the row's visibility unchanged.
            if (deviceSimpleInfo.getOnline() == 1) {
                mTvDeviceName.setText(name);
                mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_online_point);
                mRlDeviceName.setVisibility(View.VISIBLE);
            } else {
                mTvDeviceName.setText(name);
                mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_offline_point);
            }
        }
    }

    /**
     * URL of the avatar last sent to Glide, used to skip reloading the same image.
     */
    private String headAvaurl = "";

    /**
     * 展示头像
     *
     * @param url
     */
    private void showHeadImg(String url) {
        // Example: after "a" loads, a second call with "a" returns here. A null URL is loaded and
        // stored, and because the stored value is then null, every later call loads again.
        if (headAvaurl != null && headAvaurl.equals(url)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        headAvaurl = url;
        // The image is centre-cropped, then made round; the default device icon is used both while
        // loading and on error.
        options.centerCrop().transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
        // The request is started with the application context rather than the fragment.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(url).apply(options).into(mIvDeviceHead);
    }

    private void jumpToMusicActivity() {
        ActivityJumpUtils.toMusicPlayer(getActivity());
    }


    /**
     * 展示设备选择弹窗
     *
     * @param deviceAllInfo
     */
    private void showDeviceListPop(DeviceAllInfo deviceAllInfo) {
        // Passing this as the listener makes a choice in the popup arrive at onSelected.
        PopupWindowManageDevice popupWindow = new PopupWindowManageDevice(getActivity(), deviceAllInfo, this);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(mRlDevice, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Re-enables the device row that showDevicePop disabled, so it can be tapped
                // again.
                mRlDevice.setEnabled(true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Cleared once the popup is shown, so later device-info results take the content-loading
        // path.
        isShowPop = false;
    }

    /**
     * 获取设备ID
     */
    private void initLocalData() {
        // This replaces any marker that onEvent wrote, so onHiddenChanged reloads again only after
        // the next event.
        deviceUdid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        // The three requests answer through showBannerData, showOneLineCategory or
        // showTwoLineCategory, and updateAlbum.
        getBanner();
        getCategory();
        mPresenter.getAblum();
    }

    private void getBanner() {
        mPresenter.getBannerData(ContentTypeEnum.BANNER.getName(), "");
    }


    private void getCategory() {
        mPresenter.getCategoryData(ContentTypeEnum.CATEGORY.getName(), "");
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_story;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    public void updateBanner() {
        // The click handler looks up bannerBeans by page position, so that list must hold the same
        // items that setPages receives below.
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                ActivityJumpUtils.toBannerDetail(AudioMainFragment.this, bannerBeans.get(position));
            }
        });
        bannerView.setPages(bannerBeans, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Starts the banner's automatic paging once the pages are set.
        bannerView.start();
    }


    public void updateCategory(List<MainCategoryBean> allDatas, List<MainCategoryBean> tagContents) {
        // Only the first call creates the adapter; later calls swap in the new lists and notify
        // the grid.
        if (mCategoryAdapter == null) {
            mCategoryAdapter = new CategoryAdapter(getActivity(), tagContents, allDatas);
            gv_category.setAdapter(mCategoryAdapter);
        } else {
            mCategoryAdapter.setTagContents(tagContents);
            mCategoryAdapter.setAllData(allDatas);
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateAlbum(List<Section> sections) {
        // Sorts the caller's list in place, then builds a new layout manager and adapter on every
        // call.
        Collections.sort(sections, new ComparatorSection());
        lv_album.setLayoutManager(new LinearLayoutManager(getActivity()));
        AlbumAdapter mAdapter = new AlbumAdapter(getActivity(), sections, device_width);
        lv_album.setAdapter(mAdapter);
    }

    @Override
    public void showChildDialog() {

        Logger.d("showManagerView");
        // The dialog is held back while a device-popup request is pending.
        if (!isShowPop) {
            showBabyTipsPop();
        }
    }

    @Override
    public void showChildTips() {
        mTvBabyTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHasChildView() {
        mTvBabyTips.setVisibility(View.GONE);
    }


    @Override
    public void showTwoLineCategory(List<MainCategoryBean> allDatas, List<MainCategoryBean> tagContents) {
        // Two-line layout: five columns, grid width sized from tagContents, touches blocked on the
        // horizontal scroller, and the full list passed as allDatas.
        initCategoryGridView(tagContents);
        gv_category.setNumColumns(5);
        setScrollTounch(true);
        updateCategory(allDatas, tagContents);
    }

    @Override
    public void showOneLineCategory(List<MainCategoryBean> tagContents) {
        // One-line layout: one column per tag, so all tags sit in a single row, and the scroller
        // accepts touches.
        int size = initCategoryGridView(tagContents);
        gv_category.setNumColumns(size);
        setScrollTounch(false);
        updateCategory(tagContents, tagContents);
    }

    private void setScrollTounch(final boolean enable) {
        // Returning true consumes each touch so the strip cannot be scrolled; returning false lets
        // the scroll view handle it.
        hsvScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //true:不能滑动 false:能滑动
                return enable;
            }


        });
    }

    /**
     * Sizes in dp; initCategoryGridView converts them to pixels with the screen density.
     */
    private static final int ITEM_WIDTH = 48;
    private static final int ITEM_PADDING_LEFT = 16;
    private static final int ITEM_PADDING_RIGHT = 15;
    private static final int COLUMN_H_SPACING = 20;


    /**
     * Example: density 2.0 and 5 tags give itemWidth 96 px, spacing 40 px, a width of 96*5 + 4*40
     * = 640 px and a left margin of 32 px. NO_STRETCH keeps each column at itemWidth, so the grid
     * fills exactly that width.
     */
    private int initCategoryGridView(List<MainCategoryBean> tagContents) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int size = tagContents.size();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gv_category.getLayoutParams();
        params.rightMargin = Utils.dip2px(getActivity(), ITEM_PADDING_RIGHT);
        int itemWidth = (int) (ITEM_WIDTH * density);
        int columnHSpace = (int) (COLUMN_H_SPACING * density);
        params.width = itemWidth * size + (size - 1) * columnHSpace;
        params.leftMargin = (int) (ITEM_PADDING_LEFT * density);
        gv_category.setLayoutParams(params);
        gv_category.setColumnWidth(itemWidth);
        gv_category.setHorizontalSpacing(columnHSpace);
        gv_category.setStretchMode(GridView.NO_STRETCH);
        return size;
    }

    @Override
    public void showCategoryFailed(String error) {
        Toaster.showShortToast(getActivity(), error);
    }

    @Override
    public void showBannerData(List<MainCategoryBean> beans) {
        // The list is refilled in place because the banner click listener reads this same list.
        bannerBeans.clear();
        bannerBeans.addAll(beans);
        updateBanner();
    }

    @OnClick({R.id.rl_search_bar, R.id.iv_manage_device, R.id.tv_baby_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search_bar:
                // The search page receives the current hint, which is the recommended keyword once
                // showRecommendKeyword has run.
                ActivityJumpUtils.toSearchMainFragment(this, mEtSearch.getHint().toString());
                break;
            case R.id.iv_manage_device:
                // Nothing happens here; onClick, which runs first for this id, opens the popup.
                break;
            case R.id.tv_baby_tips:
                // The analytics event is recorded before navigating to the baby list.
                youmengCountBaby();
                ActivityJumpUtils.toBabyList(this);
                break;

            default:
                break;
        }
    }

    @Override
    public void showDeviceInfo(DeviceAllInfo deviceAllInfo) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Logger.d("showDeviceInfo");
        afterGetDeviceData(deviceAllInfo);
    }

    private void afterGetDeviceData(DeviceAllInfo deviceAllInfo) {
        // If any of the three lists is null, or the base or detail list is empty, the device row
        // is cleared and re-enabled and no popup opens. An empty unique-info list passes this
        // check.
        if (deviceAllInfo.getBaseInfos() == null || deviceAllInfo.getUniqueInfoList() == null || deviceAllInfo.getDetailInfos() == null || deviceAllInfo.getBaseInfos().size() == 0 || deviceAllInfo.getDetailInfos().size() == 0) {
            mRlDeviceName.setVisibility(View.GONE);
            mIvDeviceStatusPoint.setVisibility(View.GONE);
            mRlDevice.setEnabled(true);
        } else {
            // On both paths the controlled device is chosen, saved and shown before branching.
            DeviceUniqueInfo deviceUniqueInfo = handleDeviceData(deviceAllInfo);
            if (isShowPop) {
                showDeviceListPop(deviceAllInfo);
            } else {
                // Normal path: re-enable the row, then refresh unread count, status, the stored
                // app key, the search keyword and page content.
                mRlDevice.setEnabled(true);
                mPresenter.queryUnreadMessageCount();
                mPresenter.getDeviceStatus();
                SharedPreferencesHelper.setDeviceAppkey(getActivity(), deviceUniqueInfo.getdAppkey());
                mPresenter.queryRecommendKeyword();
                initLocalData();
            }
        }
    }

    @NonNull
    private DeviceUniqueInfo handleDeviceData(DeviceAllInfo deviceAllInfo) {
        mIvDeviceStatusPoint.setVisibility(View.VISIBLE);
        mRlDeviceName.setVisibility(View.VISIBLE);
        // This local shadows the field: the stored udid selects the unique info, whose udid then
        // selects the base and detail entries. The result is used directly below, so a null lookup
        // result would throw at getUdid.
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        DeviceUniqueInfo deviceUniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(deviceUdid, deviceAllInfo);
        String udid = deviceUniqueInfo.getUdid();

        DeviceBaseInfo deviceSimpleInfo = DeviceMgrUtils.getControlledDeviceSimple(udid, deviceAllInfo);
        DeviceDetailInfo deviceDetailInfo = DeviceMgrUtils.getControlledDeviceDetail(udid, deviceAllInfo);
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceSimpleInfo, deviceDetailInfo);
        showControlledDevice(deviceSimpleInfo, deviceDetailInfo);
        return deviceUniqueInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 666 triggers a new device-info request.
        if (resultCode == 666) {
            mPresenter.getDeviceInfo();
        }
    }

    @Subscribe
    public void onEvent(DeviceUniqueInfo deviceUniqueInfo) {
        // Clears the popup flag so the reply reloads content, and sets the marker that
        // onHiddenChanged checks.
        isShowPop = false;
        deviceUdid = "123";
        mPresenter.getDeviceInfo();
    }

    @Override
    public void showLoading() {
        // The dialog is cancelable and created once; it is shown again only when it is not already
        // on screen, so repeated calls never stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getActivity()).setCancelable(true).create();
            mLoadingDialog.show();
        } else if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

    }

    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        // Reads the saved online status, where 1 means online, before the handler processes the
        // message. The animation passed on may still be null.
        int playstatus = DeviceMgrUtils.getOnlineStatus();
        Logger.d("onMqttMessgeCallBack:" + playstatus);
        if (playstatus == 1) {
            mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_online_point);
        } else {
            showOfflineView();
        }
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);

    }

    /**
     * The banner builds one holder per page through MZHolderCreator; createView inflates the page
     * and keeps its image view for onBind.
     */
    public static class BannerViewHolder implements MZViewHolder<MainCategoryBean> {
        private RoundedImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (RoundedImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, MainCategoryBean data) {
            // 数据绑定
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(data.getUri(), mImageView, R.drawable.banner_im);
        }
    }

    @Override
    public void onConfirmClick() {
        ActivityJumpUtils.toBabyList(this);
    }

    @Override
    public void onCancelClick() {
        // Cancelling the dialog leaves the tips label visible so the user can open the list later.
        mTvBabyTips.setVisibility(View.VISIBLE);
    }

    private void showBabyTipsPop() {
        // The dialog appears only while the fragment is visible; using the child fragment manager
        // ties it to this fragment. It is added under the tag "df".
        if (!isHidden()) {
            mBaByTipsDialogFragment = new BaByTipsDialogFragment();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            mBaByTipsDialogFragment.setOnDialogClickListener(this);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mBaByTipsDialogFragment.show(ft, "df");
        }
    }

    private void youmengCountBaby() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("path", 1);//1 点击宝宝状态跳转
        YouMengUtils.onEvent("Click_Enter_BabyDataList", map);
    }
}
