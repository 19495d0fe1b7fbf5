/*
 * Shows the interaction history of the controlled device as a pull-to-refresh list, plays the
 * recording behind a tapped entry, and switches devices through a popup. Requests go through the
 * presenter and come back in callbacks. getDeviceAllInfo answers in showDeviceAllInfo, which opens
 * the popup or stores the device and sets the title. getDeviceInteractHistory answers in
 * showInteractHistoryList, which sorts the page, advances the cursor and inserts the page at the
 * top. queryUserAudioBySessionId answers in showAudioUrl, which starts playback. offset,
 * mStartTime and mDeviceUniqueInfoParam form the paging state that every history request shares,
 * and position marks the row whose audio is playing.
 */
package com.altemex.zjrobot.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.view.BadgeView;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.InteractMessagesAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.InteractMultipleModel;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.presenter.interact.InteractContract;
import com.altemex.zjrobot.presenter.interact.InteractPresenter;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.ui.interact.InteractMessageFragment;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.UnikarTimeUtils;
import com.altemex.zjrobot.util.Utils;
import com.altemex.zjrobot.view.FixCrashLinearLayoutManager;
import com.altemex.zjrobot.view.popup.PopupWindowManageDevice;
import com.altemex.zjrobot.view.popup.PopupWindowManageGuard;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


/**
 * Serves as its own click listener, device-popup callback and presenter view, so button taps,
 * popup selections and presenter replies all come back to this instance.
 */
public class GuardFragment extends AppBaseFragment<InteractContract.InteractView, InteractContract.IInteractPresenter>
        implements View.OnClickListener,
        PopupWindowManageDevice.OnDeviceSelectedListener,
        InteractContract.InteractView {


    /**
     * Number of history records already requested. Each page adds its step size, and it returns to
     * 0 whenever the list restarts: on device switch, on becoming visible again, and on load-more.
     */
    private int offset = 0;
    private InteractMessagesAdapter mInteractAdapter;
    /**
     * Time cursor sent with each history request. It starts at the current time, then takes the
     * startTime the server returns, and falls back to now when that is blank.
     */
    private String mStartTime;
    private DeviceUniqueInfo mDeviceUniqueInfoParam;
    private MediaPlayer mMediaPlayer;
    /**
     * Chooses what the next getDeviceAllInfo reply does: true opens the device popup, false
     * refreshes the controlled device and the title. Only the device-list click sets it true;
     * initData, onResume and onEvent clear it.
     */
    private boolean isShowPop = false;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Adapter index of the row whose recording is loading or playing, or -1 for none. It is used
     * to restore that row's static icon and to turn playback off when the same row is tapped
     * again.
     */
    private int position = -1;
    @Bind(R.id.rl_title_container)
    RelativeLayout mRlContainer;
    @Bind(R.id.tv_guard_title)
    TextView mTvGuardTitle;
    @Bind(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @Bind(R.id.rv_interact_list)
    RecyclerView mRvInteractList;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    @Bind(R.id.ll_no_interact)
    LinearLayout mLlNoInteract;
    @Bind(R.id.rl_devices_list)
    RelativeLayout mRlDevicesList;
    @Bind(R.id.iv_messages)
    ImageView mIvMessages;
    @Bind(R.id.iv_pop_devices)
    ImageView mIvPopDevices;
    @Bind(R.id.iv_messages_layout)
    RelativeLayout iv_messages_layout;
    /**
     * Unread-count badge. It is created in initView and is attached to iv_messages_layout only
     * when showUnreadMessage receives a count.
     */
    private BadgeView badgeView;

    @Override
    public InteractContract.IInteractPresenter initPresenter() {
        return new InteractPresenter(getMainHandler());
    }

    @Override
    public Toolbar getToolBar() {
        return super.getToolBar();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_guard;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Order matters here. initList must create the adapter before iniListener, which attaches the
     * row listener only when the adapter exists. The EventBus registration here is paired with the
     * unregister in onDestroy, not in onDestroyView.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        EventBus.getDefault().register(this);
        getToolBarContainer().setVisibility(View.GONE);
        initView();
        initNoDataView();
        initList();
        iniListener();
        initRefresh();
        initMediaPlayer();
    }

    private void initView() {
        badgeView = new BadgeView(getActivity());
    }


    private void initNoDataView() {
        mLlNoDevice.setVisibility(View.GONE);
        mLlNoInteract.setVisibility(View.GONE);
    }

    private void initList() {
        mInteractAdapter = new InteractMessagesAdapter(R.layout.item_interact_req);
        FixCrashLinearLayoutManager linearLayoutManager = new FixCrashLinearLayoutManager(getActivity());
        mRvInteractList.setLayoutManager(linearLayoutManager);
        mRvInteractList.setAdapter(mInteractAdapter);
    }

    /**
     * The prepared listener starts playback once prepareAsync in playAudio finishes, so sound
     * begins some time after showAudioUrl returns.
     */
    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.setLooping(false);
    }

    /**
     * Only a tap on a row's rl_request_container starts or stops audio; taps on other child views
     * are ignored.
     */
    private void iniListener() {
        if (mInteractAdapter != null) {
            mInteractAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_request_container:
                            listenerTheRecord(position);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Toggles playback for a row. Example: row 3 is playing, so position is 3. Tapping row 3 again
     * restores its icon, stops the player and sets position to -1, leaving nothing playing.
     * Tapping row 5 instead restores row 3's icon, stops the player, sets position to 5 and
     * requests row 5's audio, which arrives in showAudioUrl.
     */
    private void listenerTheRecord(int position) {
        int count = mInteractAdapter.getData().size();
        // Indexes at or beyond the data size, and rows without a session id, are ignored because
        // there is nothing to fetch for them.
        if (count <= position) {
            return;
        }
        if (TextUtils.isEmpty(mInteractAdapter.getData().get(position).getSid())) {
            return;
        }
        Logger.d("onItemChildClick：sid:" + mInteractAdapter.getData().get(position).getSid());
        // findViewByPosition returns null when the old row is not laid out, for example after
        // scrolling off screen; its icon is then left unchanged.
        if (this.position != -1) {
            View view = mRvInteractList.getLayoutManager().findViewByPosition(this.position);
            if (view != null) {
                ImageView ivAnim = (ImageView) view.findViewById(R.id.iv_voice_anim);
                ivAnim.setImageResource(R.drawable.icon_chat_speak_send);
            }
        }
        // stop followed by reset returns the player to its idle state, so playAudio can call
        // setDataSource again for the next URL.
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        if (position == this.position) {
            this.position = -1;
            return;
        }
        this.position = position;
        mPresenter.queryUserAudioBySessionId(this, mInteractAdapter.getData().get(position).getSid());
    }


    /**
     * Switches the selected row's icon to anim_voice and keeps its AnimationDrawable, so playAudio
     * can start it and the completion and error listeners can stop it. It stops a previous
     * animation that is still running. It returns early when no row is selected or the row is off
     * screen, and then mAnimationDrawable keeps its old value.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initVoiceAnim() {
        if (position == -1) {
            return;
        }
        View view = mRvInteractList.getLayoutManager().findViewByPosition(position);
        if (view == null) {
            return;
        }
        ImageView ivAnim = (ImageView) view.findViewById(R.id.iv_voice_anim);
        ivAnim.setImageResource(R.drawable.anim_voice);
        if (mAnimationDrawable != null) {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
                ivAnim.clearAnimation();
            }
        }
        // The row's drawable must be an AnimationDrawable here, or the cast throws
        // ClassCastException.
        mAnimationDrawable = (AnimationDrawable) ivAnim.getDrawable();
    }

    /**
     * Both pull directions are enabled, and auto refresh is off, so nothing loads until initData
     * or a gesture asks.
     */
    private void initRefresh() {
        mXrvRefresh.setPullRefreshEnable(true);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);
        mXrvRefresh.setAutoRefresh(false);
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            // A pull-down continues paging with the running offset. When the list has data, the
            // cursor becomes the time of the record at index 0, the top of the list, where pages
            // are inserted.
            @Override
            public void onRefresh(boolean isPullDown) {

                // On an empty list, mStartTime keeps whatever value it last had.
                if (mInteractAdapter.getData().size() > 0) {
                    mStartTime = Utils.getTimeByLongStr(mInteractAdapter.getData().get(0).getTime());
                }
                mPresenter.getDeviceInteractHistory(GuardFragment.this, mDeviceUniqueInfoParam, offset, mStartTime);
            }

            // Load-more does a full reload: it empties the adapter, sets offset to 0 and requests
            // from the current time, so showInteractHistoryList rebuilds the list from the newest
            // page.
            @Override
            public void onLoadMore(boolean isSilence) {
                if (mInteractAdapter != null) {
                    mInteractAdapter.getData().clear();
                }
                offset = 0;
                mPresenter.getDeviceInteractHistory(GuardFragment.this, mDeviceUniqueInfoParam, offset, UnikarTimeUtils.getCurrentTime());
            }


            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headMovePercent, int offsetY) {
            }
        });
    }

    /**
     * Requests the first page from the current time. initPage reads the device ids from
     * SharedPreferences, so this first load uses the stored device until another one is picked
     * from the popup.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isShowPop = false;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        initPage();
    }

    /**
     * Becoming visible restarts the history from offset 0 and now. Being hidden stops any playback
     * and clears position.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("onHiddenChanged:" + hidden);
        if (!hidden) {
           offsetData();
        } else {
            releaseMediaPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(getClass().getSimpleName() + ":onPause");
        releaseMediaPlayer();
    }

    /**
     * isShowPop is cleared before the request, so this reply refreshes the device and title
     * instead of opening the popup.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShowPop = false;
        mPresenter.getDeviceAllInfo(this);
        if (mXrvRefresh != null) {
            mXrvRefresh.setPullRefreshEnable(true);
        }
    }

    /**
     * 669 goes both into the bundle and as the request code for the add-device screen.
     * onActivityResult reacts to result code 666, not to this request code.
     */
    @OnClick({R.id.iv_manage_device, R.id.iv_messages, R.id.rl_devices_list})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_manage_device:
                Bundle bundleDevice = new Bundle();
                bundleDevice.putInt("REQUEST_CODE", 669);
                ActivityUtils.startActivity(this, AddDeviceFragment.class, bundleDevice, 669);
                break;
            case R.id.iv_messages:
                ActivityUtils.startActivity(getActivity(), InteractMessageFragment.class);
                break;
            case R.id.rl_devices_list:
                // The row stays disabled until the popup's dismiss listener enables it again, so
                // repeated taps cannot stack popups while one is open.
                mRlDevicesList.setEnabled(false);
                isShowPop = true;
                mPresenter.getDeviceAllInfo(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the device key from the stored udid and app key, then requests one page with the
     * current offset and mStartTime. Callers that want a fresh list reset those two fields first.
     */
    private void initPage() {
        String appKey = SharedPreferencesHelper.getDeviceAppkey(getActivity());
        String udid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        mDeviceUniqueInfoParam = new DeviceUniqueInfo(udid, appKey);
        mPresenter.getDeviceInteractHistory(this, mDeviceUniqueInfoParam, offset, mStartTime);
    }

    /**
     * Dims the activity window to alpha 0.7 while the popup is open and restores 1 on dismiss.
     * measure(0, 0) measures the content with unspecified size, so its width is known before it is
     * shown. The x offset centres it under the title bar: a 1080 px bar and 400 px content give
     * 540 - 200 = 340.
     */
    private void showDeviceListPop(DeviceAllInfo deviceAllInfo) {
        PopupWindowManageDevice popupWindow = new PopupWindowManageGuard(getActivity(), deviceAllInfo, this);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        int[] location = new int[2];
        mIvPopDevices.getLocationOnScreen(location);
        View contentView = popupWindow.getContentView();
        contentView.measure(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(mRlContainer, mRlContainer.getWidth() / 2 - contentView.getMeasuredWidth() / 2, 0);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRlDevicesList.setEnabled(true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.update();
    }


    /**
     * Switches the controlled device: stores it, resets paging and lets showControlledDevice
     * reload. This fragment is registered on EventBus, so the posted DeviceUniqueInfo also reaches
     * its own onEvent. onEvent clears the list again and requests all device info with isShowPop
     * false, which refreshes the title and the badge.
     */
    @Override
    public void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo) {
        mDeviceUniqueInfoParam = deviceUniqueInfo;
        if (mInteractAdapter.getData() != null) {
            mInteractAdapter.getData().clear();
        }
        // its history is asked once, from now, by showControlledDevice
        offset = 0;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBaseInfo, deviceDetailInfo);
        showControlledDevice(deviceBaseInfo, deviceDetailInfo);
        EventBus.getDefault().post(deviceUniqueInfo);
    }


    /**
     * Both refresh indicators stop on every reply, empty or not. A non-empty page is sorted,
     * advances the cursor and is then inserted at the top of the adapter.
     */
    @Override
    public void showInteractHistoryList(List<InteractMultipleModel> list, InteractHistory interactHistory) {
        Logger.d("interactHistory:" + JsonParseUtil.object2Json(interactHistory));
        stopRefresh();
        if (handleChatRecord(interactHistory)) {
            return;
        }
        if (mInteractAdapter != null) {
            Logger.d("count");
            mInteractAdapter.addData(0, interactHistory.getList());
        }
        showHaveNoInteract();
    }


    /**
     * Returns true when there is nothing to add, after updating the empty view. Otherwise it sorts
     * the page and advances paging before the caller inserts the records.
     */
    private boolean handleChatRecord(InteractHistory interactHistory) {
        if (isChatRecordEmpty(interactHistory)) {
            showHaveNoInteract();
            return true;
        }
        sortChatRecord(interactHistory);
        setRefreshIndex(interactHistory);
        return false;
    }

    /**
     * Example: offset 20 and a step size of 20 give offset 40 for the next request. A blank
     * startTime falls back to the current time.
     */
    private void setRefreshIndex(InteractHistory interactHistory) {
        offset += interactHistory.getStepSize();
        mStartTime = interactHistory.getStartTime();
        if (mStartTime.equals("")) {
            mStartTime = UnikarTimeUtils.getCurrentTime();
        }
    }

    /**
     * Sorts each page oldest first. Because pages go in at index 0, the page received last ends up
     * at the top of the list.
     */
    private void sortChatRecord(InteractHistory interactHistory) {
        Collections.sort(interactHistory.getList(), new Comparator<DeviceInteractInfo>() {
            @Override
            public int compare(DeviceInteractInfo lhs, DeviceInteractInfo rhs) {
                if (lhs.getTime() < rhs.getTime()) {
                    return -1;
                } else if (lhs.getTime() > rhs.getTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * A null history, a null list or a list with no records all count as empty.
     */
    private boolean isChatRecordEmpty(InteractHistory interactHistory) {
        return interactHistory == null || interactHistory.getList() == null || interactHistory.getList().size() <= 0;
    }

    private void stopRefresh() {
        mXrvRefresh.stopLoadMore();
        mXrvRefresh.stopRefresh();
    }

    /**
     * Shows the empty notice or the refresh container according to the adapter's data size.
     * Without an adapter it shows the refresh container.
     */
    private void showHaveNoInteract() {
        if (mInteractAdapter != null && mInteractAdapter.getData().size() <= 0) {
            mLlNoInteract.setVisibility(View.VISIBLE);
            mXrvRefresh.setVisibility(View.GONE);
        } else {
            mLlNoInteract.setVisibility(View.GONE);
            mXrvRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null base info means there is no controlled device. The switch arrow and the list are
     * hidden and the no-device view is shown.
     */
    private void initTitle(DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo) {
        if (deviceBaseInfo != null) {
            String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
            mTvGuardTitle.setText(deviceName);
            mLlNoDevice.setVisibility(View.GONE);
            mRvInteractList.setVisibility(View.VISIBLE);
            mIvPopDevices.setVisibility(View.VISIBLE);
        } else {
            mIvPopDevices.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            mRvInteractList.setVisibility(View.GONE);
        }
    }


    /**
     * A null URL starts nothing and leaves position as it is. initVoiceAnim runs first so that
     * playAudio has a drawable to start.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void showAudioUrl(String audioUrl) {
        Logger.d("audioUrl:" + audioUrl);
        if (audioUrl != null) {
            initVoiceAnim();
            playAudio(audioUrl);
        }

    }

    /**
     * setDataSource needs the idle player that listenerTheRecord leaves after reset. A failure is
     * only printed, and the animation still starts.
     */
    private void playAudio(String playUri) {
        try {
            mMediaPlayer.setDataSource(playUri);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
        initMediaPlayerListener();
    }

    /**
     * Completion and error both clear position, stop the animation and redraw the list, so every
     * row shows its static icon again. Returning false from onError makes MediaPlayer also call
     * the completion listener.
     */
    private void initMediaPlayerListener() {
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                Logger.d(getClass().getSimpleName() + "onCompletion");
                if (mAnimationDrawable == null) {
                    return;
                }
                position = -1;
                mAnimationDrawable.stop();
                mInteractAdapter.notifyDataSetChanged();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mAnimationDrawable == null) {
                    return false;
                }
                position = -1;
                mAnimationDrawable.stop();
                mInteractAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    /**
     * Requires both base and detail infos. When either is missing, only the no-device view is
     * shown, and isShowPop is not acted on.
     */
    @Override
    public void showDeviceAllInfo(DeviceAllInfo deviceAllInfo) {
        if (deviceAllInfo.getBaseInfos() != null && deviceAllInfo.getBaseInfos() != null && deviceAllInfo.getDetailInfos() != null) {
            if (isShowPop) {
                showDeviceListPop(deviceAllInfo);
            } else {
                initDeviceMsg(deviceAllInfo);
            }
            return;
        }
        mLlNoInteract.setVisibility(View.GONE);
        mLlNoDevice.setVisibility(View.VISIBLE);
        mXrvRefresh.setVisibility(View.GONE);
    }

    private void initDeviceMsg(DeviceAllInfo deviceAllInfo) {
        handleDeviceData(deviceAllInfo);
    }

    /**
     * Picks the controlled device from the reply using the stored udid and saves it. It then asks
     * for the unread count, which arrives in showUnreadMessage, and updates the title.
     */
    private void handleDeviceData(DeviceAllInfo deviceAllInfo) {
        String bindDeviceUdid = SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext());
        DeviceUniqueInfo deviceUnique = DeviceMgrUtils.getControlledDeviceUnique(bindDeviceUdid, deviceAllInfo);
        String udid = deviceUnique.getUdid();
        DeviceBaseInfo deviceSimple = DeviceMgrUtils.getControlledDeviceSimple(udid, deviceAllInfo);
        DeviceDetailInfo deviceDetail = DeviceMgrUtils.getControlledDeviceDetail(udid, deviceAllInfo);
        DeviceMgrUtils.saveControlledDevice(deviceUnique, deviceSimple, deviceDetail);
        mPresenter.queryUnreadMessageCount(this);
        initTitle(deviceSimple, deviceDetail);
    }

    /**
     * Each reply styles the badge again and attaches it to the messages layout with the count as
     * its text. A count of 0 hides it.
     */
    @Override
    public void showUnreadMessage(MessageCountInfo info) {
        if(info != null) {
            int count = info.getCount();
            if (count == 0) {
                badgeView.setVisibility(View.GONE);
            }
            badgeView.setTextSize(8);
            badgeView.setBadgeMargin(25, 0, 0, 10);
            badgeView.setBackground(20, Color.parseColor("#FF3638"));
            badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            badgeView.setTargetView(iv_messages_layout);
            badgeView.setText(count + "");
        }
    }

    /**
     * Renames the title, empties the list and reloads with the offset and start time that
     * onSelected has just reset.
     */
    private void showControlledDevice(DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo) {
        String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
        mTvGuardTitle.setText(deviceName);
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
        }
        initPage();
    }

    /**
     * The player is stopped and released before super and unbind. It is then set to null, so any
     * later releaseMediaPlayer call does nothing.
     */
    @Override
    public void onDestroyView() {
        Logger.d(getClass().getSimpleName() + ":onDestroyView");
        releaseMediaPlayer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Resets paging to offset 0 and now, empties the adapter and redraws before initPage requests
     * the first page again.
     */
    private void offsetData() {
        offset = 0;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
            mInteractAdapter.addData(0, mInteractAdapter.getData());
            mInteractAdapter.notifyDataSetChanged();
        }
        initPage();
    }

    /**
     * Stops playback and clears position. The player is not reset here; listenerTheRecord resets
     * it before the next URL is set.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            position = -1;
        }
    }

    /**
     * Result code 666 from a started screen triggers a reload of all device info, which updates
     * the title and badge.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 666) {
            mPresenter.getDeviceAllInfo(this);
        }
    }


    /**
     * Runs for every posted DeviceUniqueInfo, including this fragment's own post in onSelected. It
     * empties the list and reloads device info without opening the popup.
     */
    @Subscribe
    public void onEvent(DeviceUniqueInfo deviceUniqueInfo) {
        isShowPop = false;
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
        }
        mPresenter.getDeviceAllInfo(this);
    }

    /**
     * Unregisters here to match the register in initView, so events can still arrive while the
     * view is destroyed but the fragment is not.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
