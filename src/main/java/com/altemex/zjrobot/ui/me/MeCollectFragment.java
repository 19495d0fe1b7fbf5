/*
 * Shows the user's favourite audio list, loaded page by page, together with the play state of the
 * device. The presenter loads favourites through queryFavoriteAudioList with the offset cts and
 * hands each page to showAudioData. showAudioData appends the page to mAudioList, the same list
 * the adapter displays, and moves cts to the new size. Pulling up on the refresh view, or changing
 * a favourite in the bottom popup, starts another load. Device status callbacks swap the status
 * icon and start or stop its frame animation, and tapping a row opens the music player on that
 * item when the device is online.
 */
package com.altemex.zjrobot.ui.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.MeCollectAndRecentAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.interfaces.OnClickChildItemListener;
import com.altemex.zjrobot.model.PlayListEnum;
import com.altemex.zjrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.zjrobot.presenter.IDeviceStatusListener;
import com.altemex.zjrobot.presenter.collect.MeCollectContract;
import com.altemex.zjrobot.presenter.collect.MeContactPresenter;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.view.music.PopupWindowMusicFromBottom;

import java.util.ArrayList;
import java.util.List;

public class MeCollectFragment extends AppBaseFragment<MeCollectContract.IMeCollectView, MeCollectContract.IMeCollectPresenter> implements IDeviceStatusListener, OnClickChildItemListener, View.OnClickListener, MeCollectContract.IMeCollectView {

    @Bind(R.id.rlvMeCollectMain)
    RecyclerView rlvMeCollectMain;
    @Bind(R.id.iv_device_status)
    ImageView iv_device_status;
    private MeCollectAndRecentAdapter mMeCollectAndRecentAdapter;
    /**
     * The adapter gets this same instance, so rows change only when this list is added to or
     * removed from and notifyDataSetChanged follows.
     */
    private ArrayList<Audio> mAudioList = new ArrayList();
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    /**
     * Offset for the next favourites query. It starts at 0 and after each load equals the number
     * of items held, e.g. 20 after a first page of 20.
     */
    private int cts = 0;
    /**
     * Set only by playing(). Until then stop and pause do nothing, and MQTT messages get null.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    public MeCollectContract.IMeCollectPresenter initPresenter() {
        return new MeContactPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getAudioDatas();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        initCollectListView();
        initRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the device status each time the page comes back to the front; the answer
        // arrives through the IDeviceStatusListener callbacks below.
        mPresenter.getDeviceStatus(this);
        // The adapter exists only after initView has run initCollectListView.
        if (mMeCollectAndRecentAdapter != null) {
            mMeCollectAndRecentAdapter.notifyDataSetChanged();
        }
    }

    private void initCollectListView() {
        rlvMeCollectMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeCollectAndRecentAdapter = new MeCollectAndRecentAdapter(getContext(), mAudioList);
        mMeCollectAndRecentAdapter.setMeCollect(false);
        mMeCollectAndRecentAdapter.setOnItemClickListener(new MeCollectAndRecentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
                toMusicPlayer(position);


            }

        });
        rlvMeCollectMain.setAdapter(mMeCollectAndRecentAdapter);
        // Clicks on a child inside a row come back to onChildItemClick, which opens the bottom
        // popup for that row.
        mMeCollectAndRecentAdapter.setOnClickChildItemListener(this);

    }

    /**
     * 从或取最爱音源
     */
    private void getAudioDatas() {
        mPresenter.queryFavoriteAudioList(this, cts);
    }

    @OnClick({R.id.iv_back, R.id.rl_device_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_device_status:
                toMuiscPlayer();
                break;
        }
    }

    /**
     * Opens the player without a list, and only when the device reports that it is playing;
     * otherwise the user gets a short toast.
     */
    private void toMuiscPlayer() {
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }


    /**
     * Any online status other than 1 shows a toast instead. Otherwise the chosen audio id is saved
     * before the jump, and the whole list, the item and its position go to the player with the
     * collection play-list type.
     */
    private void toMusicPlayer(int position) {
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
            ActivityJumpUtils.toMusicPlayer(this, mAudioList, mAudioList.get(position), position, PlayListEnum.COLLECTION.getType(), Constant.OTHER);
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }

    /**
     * Only pull-up loading is enabled. Each onLoadMore fetches the page after the cts items
     * already held; the other callbacks do nothing.
     */
    private void initRefresh() {

        mXrvRefresh.setPullRefreshEnable(false);//   是否可以下拉刷新
        mXrvRefresh.setPullLoadEnable(true);//      是否可以上拉加载
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false); //不可以下拉刷新时，是否移动HeaderView高度。
        mXrvRefresh.setAutoRefresh(false);//        是否可以自动刷新
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getAudioDatas();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    public void offline() {
        iv_device_status.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void online() {
    }

    @Override
    public void playing() {
        iv_device_status.setImageResource(R.drawable.drawable_music_palystate);
        mAnimationDrawable = (AnimationDrawable) iv_device_status.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        // Reacts only after playing() has stored an animation, then falls back to the static icon.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    @Override
    public void setLoadMoreEnable() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_collect;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Opens the bottom popup for the audio at position and gives it the whole list as its play
     * list.
     */
    private void showPop(int groupPosition, final int position, View view) {
        Audio audio = mAudioList.get(position);
        PopupWindowMusicFromBottom mPopupWindowMusicFromBottom = new PopupWindowMusicFromBottom(getActivity(), audio, true);
        mPopupWindowMusicFromBottom.setPlayList(mAudioList);
        mPopupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
            @Override
            public void clickEventCollect() {
                Logger.d("clickEventCollect");
                getAudioDatas();

            }

            @Override
            public void clickEventDelCollect() {
                Logger.d("clickEventDelCollect");
                // The size check skips the removal when the row is already gone, e.g. position 5
                // in a list of 5.
                if (mAudioList.size() > position) {
                    mAudioList.remove(position);
                }
                // the next page starts after the favourites still shown
                cts = mAudioList.size();
                getAudioDatas();
            }


        });
        mPopupWindowMusicFromBottom.setFocusable(false);
        mPopupWindowMusicFromBottom.showPopupView(view);
    }

    @Override
    public void onChildItemClick(int groupPosition, int position, View view) {
        showPop(groupPosition, position, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showAudioData(List<Audio> audios) {
        // Ends the load-more spinner before the result is handled, whatever the result is.
        mXrvRefresh.stopLoadMore();
        // A null result turns pull-up loading off. An empty list leaves it on and adds nothing.
        if (audios == null) {
            mXrvRefresh.setPullLoadEnable(false);
        } else {
            mAudioList.addAll(audios);
        }
        // e.g. 20 items held plus 10 new ones gives cts 30 for the next query.
        cts = mAudioList.size();
        mMeCollectAndRecentAdapter.notifyDataSetChanged();
        // The empty text appears only when nothing has been loaded in total.
        if (mAudioList.size() == 0) {
            tv_empty_content.setVisibility(View.VISIBLE);
        }
    }
}
