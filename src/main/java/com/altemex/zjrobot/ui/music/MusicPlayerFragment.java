/*
 * Plays audio either on the phone through a bound MusicPlayService or on a controlled device
 * through presenter calls. The playOnMobile argument chooses between the two paths. initData reads
 * the arguments and starts playback. In device mode, state then comes back through MQTT messages
 * handed to the presenter, which calls this fragment's view methods: track info, playing or paused
 * status, the play list pages and the progress. Between those updates, mProgressRunnable advances
 * a local progress ticker through BaseHandler messages handled in callBack. The control buttons
 * ask the presenter for the current value first, and a popup opens when the matching show method
 * is called back.
 */
package com.altemex.zjrobot.ui.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.base.BaseHandler;
import com.altemex.zjrobot.interfaces.PopRefreshListener;
import com.altemex.zjrobot.model.DeviceInfo;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.mqtt.PlayerItem;
import com.altemex.zjrobot.presenter.NetDataCallback;
import com.altemex.zjrobot.presenter.music.MusicPlayerContract;
import com.altemex.zjrobot.presenter.music.MusicPlayerPresenter;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.UnikarTimeUtils;
import com.altemex.zjrobot.util.Utils;
import com.altemex.zjrobot.util.player.MusicPlayListener;
import com.altemex.zjrobot.util.player.MusicPlayService;
import com.altemex.zjrobot.view.loadview.AVLoadingIndicatorView;
import com.altemex.zjrobot.view.music.OnBtnClickListener;
import com.altemex.zjrobot.view.music.setting.PopupWindowSetDeviceKidLock;
import com.altemex.zjrobot.view.music.setting.PopupWindowSetDeviceShutdownTiming;
import com.altemex.zjrobot.view.music.setting.PopupWindowSetDeviceSleepTime;
import com.altemex.zjrobot.view.music.setting.VolumeControllerPopupWindow;
import com.altemex.zjrobot.view.popup.PopupWindowSelecteDevice;
import com.altemex.zjrobot.view.popup.PopupWindowSetSelectMusic;
import com.altemex.zjrobot.view.popup.PopupWindowVolumePress;
import com.altemex.zjrobot.view.waveview.AudioPlayProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment serves as its own presenter view, device-selection listener, playlist popup
 * listener and handler callback. As a result, most of its public methods are entry points called
 * by the presenter, by popups or by the handler, not by its own code.
 */
public class MusicPlayerFragment
        extends AppBaseFragment<MusicPlayerContract.MusicPlayerView, MusicPlayerContract.IMusicPlayerPresenter>
        implements View.OnClickListener, PopupWindowSetSelectMusic.PopupItemClickListener,
        MusicPlayerContract.MusicPlayerView, NetDataCallback<DeviceAllInfo>,
        PopupWindowSelecteDevice.OnDeviceSelectedListener, PopRefreshListener,
        BaseHandler.BaseHandlerCallBack {

    /**
     * These fields are filled by the view binder when the layout is bound and nulled by
     * ButterKnife.unbind in onDestroyView. Any callback that arrives after that point sees null
     * views.
     */
    @Bind(R.id.rl_select_device) RelativeLayout mRlSelectDevice;
    @Bind(R.id.tv_music_title) TextView mTvMusicTitle;
    @Bind(R.id.iv_mode) ImageView mIvMode;
    @Bind(R.id.iv_music_cover) ImageView mIvMusicCover;
    @Bind(R.id.tv_music_player_collection) TextView mTvMusicPlayerCollection;
    @Bind(R.id.tv_music_player_lock) TextView mTvMusicPlayerLock;
    @Bind(R.id.tv_music_player_sleeping) TextView mTvMusicPlayerSleeping;
    @Bind(R.id.tv_music_player_volume) TextView mTvMusicPlayerVolume;
    @Bind(R.id.tv_surplus_time) TextView mTvSurplusTime;
    @Bind(R.id.iv_list) ImageView iv_list;
    @Bind(R.id.iv_play) ImageView iv_play;
    @Bind(R.id.iv_music_cover_in) ImageView mIvMusicCoverIn;
    @Bind(R.id.iv_music_cover_center) ImageView mIvMusicCoverCenter;
    @Bind(R.id.tv_all_time) TextView mTvAllTime;
    @Bind(R.id.tv_music_player_timing) TextView mTvMusicPlayerTiming;
    @Bind(R.id.rl_music_progress) RelativeLayout mRlMusicProgress;
    @Bind(R.id.alv_wave) AVLoadingIndicatorView mAlvWave;
    @Bind(R.id.tv_music_player_uncollect) TextView mTvMusicPlayerUncollect;
    @Bind(R.id.iv_pause) ImageView mIvPause;

    @Bind(R.id.iv_music_back) ImageView ivMusicBack;
    @Bind(R.id.ll_music_back) LinearLayout llMusicBack;
    @Bind(R.id.iv_select_device) ImageView ivSelectDevice;
    @Bind(R.id.rl_head) RelativeLayout rlHead;
    @Bind(R.id.iv_music_icon) RoundedImageView ivMusicIcon;
    @Bind(R.id.view_progress_bg) View viewProgressBg;
    @Bind(R.id.ll_cover_layout) RelativeLayout llCoverLayout;
    @Bind(R.id.ll_volume) LinearLayout llVolume;
    @Bind(R.id.ll_bottom) LinearLayout llBottom;
    @Bind(R.id.iv_pre) ImageView ivPre;
    @Bind(R.id.iv_next) ImageView ivNext;
    @Bind(R.id.rl_control) LinearLayout rlControl;

    /**
     * Taken from the "audio" argument. Favourite actions replace it with shownAudio(), and phone
     * playback replaces it with the track that the service reports. While it is null, resumeAudio
     * only shows a toast.
     */
    private Audio currentAudio;

    /**
     * A value of -1 means the argument was not given. setPlayType stores the play type only when a
     * real value arrived.
     */
    private int playListType = -1;
    private int source = 0;

    /**
     * In phone mode this is the start position within the supplied list. In device mode it is sent
     * with playAudioOnDevice.
     */
    private int index = 0;

    /**
     * The message code that callBack reacts to. Both the ticker and showCurrentProgress post it to
     * redraw the progress.
     */
    private static final int PROGRESS = 123;

    /**
     * Cycles through 1, 2, 3 on each mode click. setRandomMode resets the value to 0, so the click
     * after random wraps to 1. For example: 1 becomes 2 (single), then 3 (random, stored as 0),
     * then 1 (loop). The presenter's show*Mode callbacks set the value directly.
     */
    private int musicMode = 1;
    /**
     * In phone mode this holds the supplied list, which the service also receives. In device mode,
     * showCurrentPlayAudioList replaces the whole list with the loaded pages, so the popup and
     * shownAudio see the new list only after that call.
     */
    private List<Audio> mAudioList = new ArrayList<>();
    private String mAlbumImageUrl;
    private boolean mPlayOnMobile;
    /**
     * pageNo is the highest page loaded and lastPageNo is the next lower page to refresh. For
     * example, if the device reports page 3, then lastPageNo is 2. A refresh loads page 2 and
     * lowers lastPageNo to 1, and a load-more loads page 4.
     */
    private int pageNo = 0;
    private int lastPageNo = -1;
    /**
     * Set from the last page response. Once it is true, the list popup offers no more
     * pull-to-load.
     */
    private boolean mIsStopLoadMore = false;
    /**
     * Set by showVolumFeature. true opens the slider volume popup and false opens the up/down
     * button popup.
     */
    private boolean isSupport = false;
    private PopupWindowSetSelectMusic popupWindowSetSelectMusic;
    /**
     * The time in ms after the last slider change before cancelPop closes the volume popup.
     */
    private static final int VOILUME_DELAYED = 2000;
    VolumeControllerPopupWindow volumeControllerPopupWindow;
    private int mProgressDelayedTime = 1500;
    /**
     * The elapsed play time in ms shown in mTvSurplusTime. Each ticker run adds 1000,
     * showCurrentTime overwrites it, and initTimeProgress resets it to 0.
     */
    private int mFlyTime = 1;
    /**
     * Holds the lock type last chosen or reported. onChildLockStatusSucceed picks the "locked"
     * toast only when this equals 1.
     */
    private int mLockType = 1;
    private int mCurrrentAudioIndex = 0;
    /**
     * Starts at -1 so that the first ticker run increments it to step 0.
     */
    private int mCurrentProgress = -1;
    private AudioPlayProgressView mAudioPlayProgressView;

    /**
     * Stops phone playback and drops the service binding. In device mode the service was never
     * bound, so unbindService throws IllegalArgumentException, and the empty catch absorbs it.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        try {
            if (mMusicPlayService != null) {
                mMusicPlayService.stop();
            }
            getActivity().unbindService(serviceConn);
        } catch (Exception ignored) {
        }

    }

    @Override public MusicPlayerContract.IMusicPlayerPresenter initPresenter() {
        // The presenter receives the main handler, so its results can reach the view methods on
        // the UI thread.
        return new MusicPlayerPresenter(getMainHandler());
    }

    /**
     * The two device queries start first, while getBundleData must run before setPlayType and
     * playAudio because both read the fields it fills.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getMusicMode();
        mPresenter.queryDeviceFeature(this);
        getBundleData();
        setPlayType();
        Logger.d("mPlayOnMobile:" + mPlayOnMobile);
        playAudio();
    }

    /**
     * In device mode with a given track, the track is sent to the device. With no track, the
     * current status is requested and MQTT message 1 is sent instead. In phone mode, the list is
     * built and the service is started.
     */
    private void playAudio() {
        if (!mPlayOnMobile) {
            if (currentAudio != null) {
                mAlbumImageUrl = currentAudio.getImgUrl();
                mPresenter.playAudioOnDevice(this, currentAudio, source, playListType, true, index);
            } else {
                mPresenter.getAudioStatus();
                mPresenter.sendMqttMessage(1);
            }
        } else {
            // The phone path reads currentAudio without a null check, so the "audio" argument is
            // required whenever playOnMobile is true.
            mAlbumImageUrl = currentAudio.getImgUrl();
            ArrayList<Audio> audioList = (ArrayList<Audio>) getArguments().getSerializable("audio_list");
            if (audioList != null) {
                mAudioList.addAll(audioList);
                // The start position comes from audio_index, and it only counts when a list was
                // supplied. A single-track list always starts at 0.
                mCurrrentAudioIndex = index;
            } else {
                mAudioList.add(currentAudio);
            }
            playOnPhone();
        }
    }

    private void setPlayType() {
        if (playListType != -1) {
            // The play type is stored as a string under the controlled device's udid, so each
            // device keeps its own value.
            mPresenter.getPlayType()
                    .put(SharedPreferencesHelper.getDeviceUdid(getActivity()),
                            String.valueOf(playListType));
        }
    }

    private void getBundleData() {
        // Each value falls back to its default when absent: no list type gives -1, and source,
        // index and playOnMobile default to 0, 0 and false.
        Bundle arguments = getArguments();
        playListType = arguments.getInt("type_list", -1);
        source = arguments.getInt("source", 0);
        index = arguments.getInt("audio_index", 0);
        currentAudio = (Audio) arguments.getSerializable("audio");
        mPlayOnMobile = arguments.getBoolean("playOnMobile", false);
    }

    private void getMusicMode() {
        mPresenter.getDevicePlayMode(this);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override protected int getContentView() {
        return R.layout.activity_music;
    }

    @Override protected String getPageTitle() {
        return null;
    }

    @Override protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // The page draws its own header, so the shared toolbar is hidden.
        getToolBarContainer().setVisibility(View.GONE);
        initStatusBar();
        initProgress();
        initCoverImg();
    }

    private void initStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getActivity().getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initProgress() {
        // The progress view is installed as the wave view's indicator. Later calls to setCount,
        // start and stop on mAudioPlayProgressView redraw that wave.
        mAudioPlayProgressView = new AudioPlayProgressView();
        mAlvWave.setIndicator(mAudioPlayProgressView);
        mAlvWave.setIndicatorColor(getResources().getColor(R.color.color_white));
    }

    private void initCoverImg() {
        // Art and title are set here only when a track came in the arguments. Otherwise the title
        // comes later from showMqttAudioInfo.
        if (currentAudio != null) {
            // 设置音频图片到cover ImageView
            setAlbumImage(mIvMusicCover);
            setAlbumImage(mIvMusicCoverCenter);
            setAlbumImage(mIvMusicCoverIn);

            mTvMusicTitle.setText(currentAudio.getTitle());
        }
    }

    private void setAlbumImage(ImageView imageView) {
        // The same drawable serves as the placeholder while loading and as the image on error.
        // Passing the application context ties the Glide request to the application, not to this
        // fragment's lifecycle.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_test)
                .error(R.drawable.icon_test);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(currentAudio.getImgUrl())
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    @OnClick({ R.id.ll_music_back, R.id.iv_pause, R.id.tv_music_player_uncollect, R.id.iv_play,
            R.id.iv_pre, R.id.iv_next, R.id.tv_music_player_volume, R.id.tv_music_player_timing,
            R.id.iv_list, R.id.tv_music_player_collection, R.id.tv_music_player_lock,
            R.id.tv_music_player_sleeping, R.id.iv_mode, R.id.rl_select_device, R.id.ll_volume }) public void onClick(
            View view) {
        // Several cases only ask the presenter for the current value. The popup opens later, when
        // the presenter calls showChildLockStatus, showSleepTimeView, showShutdownTime,
        // showDeviceVolume or showAllDeviceData.
        switch (view.getId()) {
            case R.id.iv_list:
                // The list button stays disabled until the popup's dismiss listener enables it
                // again, so rapid taps cannot open two list popups.
                iv_list.setEnabled(false);
                showMusicPop();
                break;
            case R.id.iv_mode:
                // The mode is incremented before being applied. See musicMode for how the value
                // wraps.
                musicMode++;
                setMusicMode(musicMode);
                break;
            case R.id.iv_next:
                musicNext();
                break;
            case R.id.iv_pause:
                pauseAudio();
                break;
            case R.id.iv_play:
                resumeAudio();
                break;
            case R.id.iv_pre:
                musicPre();
                break;
            case R.id.ll_music_back:
                getActivity().finish();
                break;
            case R.id.rl_select_device:
                mPresenter.getDeviceInfo(this);
                break;
            case R.id.tv_music_player_collection:
                cancelFavorite();
                break;
            case R.id.tv_music_player_lock:
                mPresenter.getChildLockStatus(this);
                break;
            case R.id.tv_music_player_sleeping:
                mPresenter.getSleepTime();
                break;
            case R.id.tv_music_player_timing:
                mPresenter.getShutDownTime(this);
                break;
            case R.id.tv_music_player_uncollect:
                setFavorite();
                break;
            case R.id.tv_music_player_volume:
                mPresenter.getDeviceVolume(this);
                break;
        }
    }

    /**
     * The favourite target is resolved again from mCurrrentAudioIndex first. If that track is not
     * in the loaded list, nothing is sent. The result arrives in showSetFavoriteResult with
     * isAddFav false.
     */
    private void cancelFavorite() {
        if (shownAudio() != null) {
            currentAudio = shownAudio();
            if (currentAudio != null) {
                mPresenter.setFavorite(this, currentAudio, false);
            }
        }
    }

    private void setFavorite() {
        Logger.d("tv_music_player_collection");
        if (shownAudio() != null) {
            currentAudio = shownAudio();
            if (currentAudio != null) {
                mPresenter.setFavorite(this, currentAudio, true);
            }
        }
    }

    /**
     * The "collection" view is the one shown for a favourite track, and clicking it removes the
     * favourite.
     */
    private void showFavoriteStatus() {
        mTvMusicPlayerCollection.setVisibility(View.VISIBLE);
        mTvMusicPlayerUncollect.setVisibility(View.GONE);
    }

    @Override
    public void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) {
        // The new device is saved first. Only device mode then clears its state and asks the new
        // device for status and features, so phone playback continues unchanged.
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        if (!mPlayOnMobile) {
            resetValues();
            mPresenter.sendMqttMessage(1);
            mPresenter.queryDeviceFeature(this);
        }
    }

    /**
     * The values go back to their start state so that track indexes from the old device's list
     * cannot match the new device's tracks.
     */
    private void resetValues() {
        mAudioList.clear();
        mFlyTime = 1;
        mLockType = 1;
        mCurrrentAudioIndex = 0;
        mCurrentProgress = -1;
    }

    /**
     * In phone mode the service plays the item at this list position. In device mode the device
     * jumps to the item's own index in its play list, and the title and saved id are updated
     * before any reply arrives.
     */
    @Override public void onItemClick(int position) {
        if (mAudioList != null) {
            if (mPlayOnMobile) {
                mMusicPlayService.playMusicId(mAudioList.get(position).getAudioId(), position);
            } else {
                mPresenter.jumpToPlay(this, mAudioList.get(position).getIndex());
                mTvMusicTitle.setText(mAudioList.get(position).getTitle());
                SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                iv_play.setImageResource(R.drawable.icon_music_stop);
            }
        }
    }

    @Override protected void onMqttMessgeCallBack(String content) {
        super.onMqttMessgeCallBack(content);
        // MQTT updates describe the device, so they are ignored while playback runs on the phone.
        if (mPlayOnMobile) {
            return;
        }
        Log.d(TAG, "music message :" + content);
        mPresenter.handleMqttMessage(content);
    }

    /**
     * Re-queries the favourite flag because changing tracks moves mCurrrentAudioIndex. Nothing is
     * queried when the track is not in the loaded list.
     */
    private void getAudioFavStatus() {
        //播放下一首，上一首会自动收藏状态
        if (shownAudio() != null) {
            currentAudio = shownAudio();
            mPresenter.isFavorite(this, currentAudio);
        }
    }

    /**
     * The track at mCurrrentAudioIndex: on the phone its place in the list; on the robot its
     * index in the robot's list, whose loaded part starts at the page that the robot plays.
     */
    private Audio shownAudio() {
        // Example for device mode: if the loaded entries have indexes 30 to 59 and
        // mCurrrentAudioIndex is 42, the match is the entry at list position 12.
        for (Audio audio : mPlayOnMobile ? new ArrayList<Audio>() : mAudioList) {
            if (audio.getIndex() == mCurrrentAudioIndex) {
                return audio;
            }
        }
        // Example for phone mode: with 5 tracks, index 3 returns the fourth track, and index 5
        // returns null.
        return mPlayOnMobile && mCurrrentAudioIndex < mAudioList.size() ? mAudioList.get(mCurrrentAudioIndex) : null;
    }

    private void playAudioView() {
        mIvPause.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.GONE);
    }

    private void pauseAudioView() {
        mIvPause.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
    }

    /**
     * The wave animation starts before the null check, so it runs even when the toast path returns
     * early.
     */
    private void resumeAudio() {
        mAudioPlayProgressView.start();

        if (currentAudio == null) {
            Toaster.showLongToast(getActivity(), getString(R.string.have_no_play_audio));
            return;
        }
        if (mPlayOnMobile) {
            playOnPhone();
        } else {
            Logger.d("resumeAudio:removeCallbacks");
            // The pending ticker is removed before a new one is posted. Otherwise two chains would
            // run, and the clock would advance twice per interval.
            mHandler.removeCallbacks(mProgressRunnable);
            mHandler.post(mProgressRunnable);
            resumeOnDevice();
        }
        playAudioView();
    }

    private void resumeOnDevice() {
        mPresenter.resume(this);
    }

    /**
     * The first call starts and binds the service, and playback begins in onServiceConnected
     * through playMusic. Later calls only resume. Starting the service before binding keeps it
     * running after the binding ends.
     */
    private void playOnPhone() {
        if (mMusicPlayService == null) {
            Intent intent = new Intent(getContext(), MusicPlayService.class);
            FragmentActivity activity = getActivity();
            activity.startService(intent);
            activity.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
        } else {
            mMusicPlayService.play();
        }
    }

    private void pauseAudio() {
        mAudioPlayProgressView.stop();
        if (mPlayOnMobile) {
            if ((mMusicPlayService != null)) {
                mMusicPlayService.pause();
            }
        } else {
            //pause
            Logger.d("pauseAudio:removeCallbacks");
            // Removing the ticker freezes the local clock at its current value until playback
            // resumes.
            mHandler.removeCallbacks(mProgressRunnable);
            mPresenter.pause(this);
        }
        pauseAudioView();
    }

    /**
     * Values other than 1 to 3 change nothing. The show*Mode callbacks and the reset in
     * setRandomMode keep the value in that cycle.
     */
    private void setMusicMode(int mode) {

        switch (mode) {
            case 1:
                setLoopMode();
                break;
            case 2:
                setSingleMode();
                break;
            case 3:
                setRandomMode();
                break;
        }
    }

    private void setLoopMode() {
        mPresenter.setPlayMode(this, musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_loop);
    }

    private void setSingleMode() {
        mPresenter.setPlayMode(this, musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_single);
    }

    private void setRandomMode() {
        mPresenter.setPlayMode(this, musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_random);
        // The value is reset after sending 3, so the next increment lands on 1 (loop).
        musicMode = 0;
    }

    /**
     * Exactly one of the two favourite views is visible at a time, and it reflects the given
     * state.
     */
    private void setMusicFavStatus(boolean isFav) {
        if (isFav) {
            showFavoriteStatus();
        } else {
            mTvMusicPlayerCollection.setVisibility(View.GONE);
            mTvMusicPlayerUncollect.setVisibility(View.VISIBLE);
        }
    }

    private void musicNext() {
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.playNext();
            }
        } else {
            mPresenter.nextAudio(this);
        }
    }

    private void musicPre() {
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.playPrevious();
            }
        } else {
            mPresenter.lastAudio(this);
        }
    }

    private void showVolumePop(int currentVolume) {
        if (isSupport) {
            showSeekVolumePop(currentVolume);
        } else {
            showPressVolumePop();
        }
    }

    /**
     * Each slider change re-arms cancelPop, so the popup closes 2000 ms after the last change.
     * Dismissing the popup removes any pending close.
     */
    private void showSeekVolumePop(int currentVolume) {
        volumeControllerPopupWindow = new VolumeControllerPopupWindow(mAppContext, currentVolume,
                new VolumeControllerPopupWindow.OnVolumeChangedListener() {
                    @Override public void onVolumeChange(int volume) {
                        sendRunnable(cancelPop, VOILUME_DELAYED);
                        mPresenter.setDeviceVolume(MusicPlayerFragment.this, volume);
                    }
                });
        volumeControllerPopupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        volumeControllerPopupWindow.showAtLocation(mTvMusicPlayerVolume,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        volumeControllerPopupWindow.update();
        volumeControllerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                getMainHandler().removeCallbacks(cancelPop);
            }
        });
    }

    private void showPressVolumePop() {
        PopupWindowVolumePress popupWindowVolumePress =
                new PopupWindowVolumePress(mAppContext, new PopupWindowVolumePress.OnPressBtnListener() {
                    @Override public void onIncrease() {
                        mPresenter.volumeUp(MusicPlayerFragment.this, 0);
                    }

                    @Override public void onDecrease() {
                        mPresenter.volumeDown(MusicPlayerFragment.this, 0);
                    }
                });

        popupWindowVolumePress.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The popup sits 65 dp from the start edge and three quarters of llBottom's height above
        // the bottom. For example, a height of 200 gives 200 − 50 = 150, and with integer division
        // a height of 201 gives 151.
        popupWindowVolumePress.showAtLocation(mTvMusicPlayerVolume, Gravity.START | Gravity.BOTTOM,
                Utils.dip2px(getActivity(), 65), llBottom.getMeasuredHeight() - llBottom.getMeasuredHeight() / 4);
        popupWindowVolumePress.update();
    }

    /**
     * Closes the slider popup only if it still exists and is showing, so a late run after a manual
     * dismiss does nothing.
     */
    final Runnable cancelPop = new Runnable() {

        public void run() {
            if (volumeControllerPopupWindow != null && volumeControllerPopupWindow.isShowing()) {
                volumeControllerPopupWindow.dismiss();
            }
        }
    };

    private void showSetDeviceSleepTimePop(int sleepTime) {
        PopupWindowSetDeviceSleepTime popupWindowRoomSetting =
                new PopupWindowSetDeviceSleepTime(mAppContext, new OnBtnClickListener<Integer>() {
                    @Override public void onConfirm(Integer time) {
                        // The result comes back through onSetSleepTimeSucceed or
                        // onSetSleepTimeFailed.
                        mPresenter.setSleepTime(MusicPlayerFragment.this, time);
                    }

                    @Override public void onCancel() {

                    }
                }, sleepTime);
        popupWindowRoomSetting.setFocusable(true);
        popupWindowRoomSetting.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowRoomSetting.showAtLocation(mTvMusicPlayerSleeping,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowRoomSetting.update();
    }

    private void showDeviceShutDownPop(int timing) {
        PopupWindowSetDeviceShutdownTiming popupWindowShutdownTiming =
                new PopupWindowSetDeviceShutdownTiming(mAppContext, new OnBtnClickListener<Integer>() {
                    @Override public void onConfirm(Integer time) {
                        mPresenter.setShutDownTime(MusicPlayerFragment.this, time);
                    }

                    @Override public void onCancel() {

                    }
                }, timing);

        popupWindowShutdownTiming.setFocusable(true);
        popupWindowShutdownTiming.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowShutdownTiming.showAtLocation(mTvMusicPlayerVolume,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowShutdownTiming.update();
    }

    private void showDevicePop(DeviceAllInfo deviceAllInfo) {
        PopupWindowSelecteDevice popupWindowSelecteDevice =
                new PopupWindowSelecteDevice(mAppContext, deviceAllInfo, this);
        // This popup does not take focus, unlike the other setting popups.
        popupWindowSelecteDevice.setFocusable(false);
        popupWindowSelecteDevice.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSelecteDevice.showAtLocation(mRlSelectDevice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSelecteDevice.update();
    }

    private void showMusicPop() {
        // The popup receives the current list object. Later pages reach it through setAudioList in
        // showCurrentPlayAudioList.
        popupWindowSetSelectMusic = new PopupWindowSetSelectMusic(mAppContext, mAlbumImageUrl, mAudioList);
        // Pull-to-refresh and load-more are offered only in device mode while more pages remain.
        // Phone lists and fully loaded device lists get setRefreshEnable instead.
        if (!mPlayOnMobile && !mIsStopLoadMore) {
            popupWindowSetSelectMusic.setRefreshListener();
        } else {
            if (mIsStopLoadMore || mPlayOnMobile) {
                popupWindowSetSelectMusic.setRefreshEnable();
            }
        }
        popupWindowSetSelectMusic.setPopRefreshListener(this);
        popupWindowSetSelectMusic.setOnItemClickListener(this);
        popupWindowSetSelectMusic.setFocusable(true);
        popupWindowSetSelectMusic.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetSelectMusic.showAtLocation(iv_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetSelectMusic.update();
        popupWindowSetSelectMusic.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                iv_list.setEnabled(true);
            }
        });
    }

    private void showChildLockPop(int childlockType) {
        PopupWindowSetDeviceKidLock popupWindowKidLock =
                new PopupWindowSetDeviceKidLock(mAppContext, new OnBtnClickListener<Integer>() {
                    @Override public void onConfirm(Integer type) {
                        Logger.d("childLock:" + type);
                        // The type is stored before the request, so the success toast describes
                        // the type that was just requested.
                        mLockType = type;
                        mPresenter.setChildLockStatus(MusicPlayerFragment.this, type);
                    }

                    @Override public void onCancel() {
                    }
                }, childlockType);
        popupWindowKidLock.setFocusable(true);
        popupWindowKidLock.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowKidLock.showAtLocation(mTvMusicPlayerLock, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowKidLock.update();
    }

    //连接音乐服务
    public ServiceConnection serviceConn = new ServiceConnection() {

        // When the connection arrives, the service gets the listener and then the list, and
        // playback starts at mCurrrentAudioIndex.
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMusicPlayService = ((MusicPlayService.MusicBinder) service).getService();
            if (mMusicPlayService == null) return;
            mMusicPlayService.addMusicPlayListener(mPlayListener);
            mMusicPlayService.setPlay_one_flag(false);
            playMusic();
        }

        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private MusicPlayService mMusicPlayService;
    private MusicPlayListener mPlayListener = new MusicPlayListener() {
        @Override public void onProgress(int currentPosition, int musicDuration) {
            // Positions arrive in ms and are formatted as whole seconds.
            String currentPositionTime = UnikarTimeUtils.stringForTime(currentPosition / 1000);
            mTvSurplusTime.setText(currentPositionTime);
            String musicDurationTime = UnikarTimeUtils.stringForTime(musicDuration / 1000);
            mTvAllTime.setText(musicDurationTime);

            // The bar is scaled to 52 steps. For example, 30000 ms of a 120000 ms track gives 52 ×
            // 0.25 = 13. With a duration of 0, the float division gives NaN at position 0, which
            // casts to 0, and Infinity after that, which casts to Integer.MAX_VALUE.
            int count = (int) (52 * (currentPosition
                    / 1000f / (musicDuration / 1000f)));

            Logger.d("onProgress:" + count);

            mAudioPlayProgressView.setCount(count);
        }

        @Override public void onMusicPlayPosition(int position) {
            if (mAudioList != null) {
                // The position indexes mAudioList, the same list handed to the service in
                // playMusic.
                currentAudio = mAudioList.get(position);
                mCurrrentAudioIndex = position;
                mTvMusicTitle.setText(currentAudio.getTitle());
                mTvTitle.setText(currentAudio.getTitle());
                mTvMusicTitle.setSelected(true);
                // The favourite state is queried again because a track change moves
                // mCurrrentAudioIndex.
                getAudioFavStatus();
            }
        }

        @Override public void onMusicCancel() {

        }

        @Override public void onMusicAction(boolean play) {
            if (play) {
                playAudioView();
            } else {
                pauseAudioView();
            }
        }

        @Override public void onError(String errorMsg) {
            Toaster.showShortToast(getContext(), errorMsg);
        }
    };

    /**
     * currentAudio and mAudioList must be set before the service connects. Both come from
     * playAudio.
     */
    private void playMusic() {
        if (mMusicPlayService != null) {
            mTvTitle.setText(currentAudio.getTitle());
            mTvMusicTitle.setSelected(true);

            mMusicPlayService.setMusicPlayDatas(mAudioList);
            mMusicPlayService.playMusicId(currentAudio.getAudioId(), mCurrrentAudioIndex);
        }
    }

    @Override
    public void showSetFavoriteResult(KarResponseInfo karResponseInfo, boolean isAddFav) {
        afterGetSetfavoriteResult(karResponseInfo, isAddFav);
    }

    /**
     * An errorCode of 0 means success. On failure the message is shown and the previous state is
     * restored: a failed add shows "not favourite", and a failed removal still shows "favourite".
     */
    private void afterGetSetfavoriteResult(KarResponseInfo karResponseInfo, boolean isAddFav) {
        if (isAddFav) {
            if (karResponseInfo.getErrorCode() == 0) {
                setMusicFavStatus(true);
            } else {
                Toaster.showShortToast(getActivity(), karResponseInfo.getMessage());
                setMusicFavStatus(false);
            }
        } else {
            if (karResponseInfo.getErrorCode() == 0) {
                setMusicFavStatus(false);
            } else {
                Toaster.showShortToast(getActivity(), karResponseInfo.getMessage());
                setMusicFavStatus(true);
            }
        }
    }

    /**
     * MQTT message 2 is sent and the presenter is detached before the views go. The service
     * listener is removed so it cannot write to unbound views. Handler callbacks and messages are
     * cleared so the ticker stops, and only then does ButterKnife.unbind null the fields.
     */
    @Override public void onDestroyView() {
        Log.d(TAG, "onDestroyView()");
        mPresenter.sendMqttMessage(2);
        mPresenter.onDetach();
        if (mMusicPlayService != null) {
            mMusicPlayService.removeMusicPlayListener(mPlayListener);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onCallBack(DeviceAllInfo deviceAllInfo) {

    }

    @Override public void showAllDeviceData(DeviceAllInfo deviceAllInfo) {
        showDevicePop(deviceAllInfo);
    }

    @Override public void showShutdownRemainTime(long timing) {

    }

    @Override public void showShutDownFeature() {
        mTvMusicPlayerTiming.setVisibility(View.VISIBLE);
    }

    @Override public void showNoShutDownFeature() {
        mTvMusicPlayerTiming.setVisibility(View.GONE);
    }

    @Override public void showProgressFeature() {
        mRlMusicProgress.setVisibility(View.VISIBLE);
    }

    @Override public void showNoProgressFeature() {
        mRlMusicProgress.setVisibility(View.GONE);
    }

    @Override public void showChildLockFeature() {
        mTvMusicPlayerLock.setVisibility(View.VISIBLE);
    }

    @Override public void showNoChildLockFeature() {
        mTvMusicPlayerLock.setVisibility(View.GONE);
    }

    @Override public void showChildLockStatus(int lockType) {
        Logger.d("showChildLockStatus:" + lockType);
        mLockType = lockType;
        showChildLockPop(lockType);
    }

    @Override public void onChildLockStatusSucceed() {
        // 1 selects the "locked" text. Any other value selects "unlocked".
        Toaster.showShortToast(getActivity(), mLockType == 1 ? R.string.device_lock : R.string.device_unlock);
    }

    @Override public void onChildLockStatusFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override public void showSleepTimeView(int time) {
        showSetDeviceSleepTimePop(time);
    }

    @Override public void onSetSleepTimeSucceed(int time) {
        Logger.d("onSetSleepTimeSucceed");
        Toaster.showShortToast(getActivity(), R.string.device_sleep_set);
        // The shared controlled-device record is updated so later reads show the new sleep time.
        DeviceInfo deviceInfo = KarApplication.getInstance().getControlledDevice();
        deviceInfo.setSleepIdleTime(time);
        KarApplication.getInstance().setControlledDevice(deviceInfo);
    }

    @Override public void onSetSleepTimeFailed() {
        Logger.d("onSetSleepTimeFailed");
    }

    @Override public void showShutdownTime(int time) {
        showDeviceShutDownPop(time);
    }

    @Override public void showDeviceVolume(int volume) {
        showVolumePop(volume);
    }

    @Override public void onSetShutDownTimeSucceed() {
        Toaster.showShortToast(getActivity(), R.string.device_shutdown);
    }

    @Override public void onSetShutDownTimeFailed() {

    }

    @Override public void onSetVolumeucceed() {

    }

    @Override public void onSetVolumeFailed() {

    }

    @Override public void showSingleMode() {
        mIvMode.setImageResource(R.drawable.icon_music_mode_single);
        // The value is stored so the next click continues the cycle: after single (2), a click
        // goes to 3 (random).
        musicMode = 2;
    }

    @Override public void showRandomMode() {
        mIvMode.setImageResource(R.drawable.icon_music_mode_random);
        musicMode = 0;
    }

    @Override public void showLoopMode() {
        mIvMode.setImageResource(R.drawable.icon_music_mode_loop);
        musicMode = 1;
    }

    @Override public void onSetPlayModeSucceed() {

    }

    @Override public void onSetPlayModeFailed() {

    }

    @Override public void onPlayAudioSucceed(boolean isRequestNewAudio) {
        if (isRequestNewAudio) {
            Logger.d("onPlayAudioSucceed:sendMqttMessage");
            // Only a request for a new track triggers MQTT message 1, which asks the device to
            // report its state again.
            mPresenter.sendMqttMessage(1);
        }
    }

    @Override public void onPlayAudioFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override public void showMqttAudioInfo(PlayerItem playerItem) {
        // The index is updated first so that shownAudio and favourite actions point at the new
        // track. Then the clock resets to 0 and the progress to -1, and the ticker restarts 100 ms
        // later.
        mCurrrentAudioIndex = playerItem.getIndex();
        setMusicFavStatus(playerItem.isFa());
        setAudioInfoToView(playerItem);
        initTimeProgress(playerItem);

        Logger.d("showMqttAudioInfo");
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.postDelayed(mProgressRunnable, 100L);
    }

    private void setAudioInfoToView(PlayerItem playerItem) {
        mTvMusicTitle.setText(playerItem.getName());
        String totalTime = UnikarTimeUtils.stringForTime(playerItem.getTotalTime() / 1000);
        mTvAllTime.setText(totalTime);
    }

    private void initTimeProgress(PlayerItem playerItem) {
        // The playerItem parameter is not read. The reset is the same for every track.
        mCurrentProgress = -1;
        mFlyTime = 0;
    }

    private void sendRunnable(Runnable cancelPop, int delayed) {
        // The pending run is removed before posting, so only the most recent delay counts.
        getMainHandler().removeCallbacks(cancelPop);
        getMainHandler().postDelayed(cancelPop, delayed);
    }

    @Override
    public void showCurrentPlayAudioList(List<Audio> audios, int loadType, boolean isStopLoadMore) {
        // The list is replaced, not appended. The favourite lookup runs again because the current
        // index may now match a loaded entry. loadType 1 comes from load-more and 2 from refresh,
        // and each stops its spinner. Type 0 comes from the first load and stops neither.
        this.mAudioList = audios;
        getAudioFavStatus();
        this.mIsStopLoadMore = isStopLoadMore;
        if (popupWindowSetSelectMusic != null && popupWindowSetSelectMusic.isShowing()) {
            if (loadType == 1) {
                popupWindowSetSelectMusic.getCustomView().stopLoadMore();
            } else if (loadType == 2) {
                popupWindowSetSelectMusic.getCustomView().stopRefresh();
            }
            popupWindowSetSelectMusic.setAudioList(mAudioList);
            if (isStopLoadMore) {
                popupWindowSetSelectMusic.getCustomView().setPullLoadEnable(false);
            }
        }
    }

    @Override public void showPageNoAndPlayType(int currentPageNum) {
        // For example, if the device reports page 3, lastPageNo becomes 2 and page 3 is requested
        // with 30 items and load type 0.
        lastPageNo = currentPageNum - 1;
        pageNo = currentPageNum;
        mPresenter.getCurrentPlayAudioList(this, currentPageNum, 30, 0);
    }

    @Override public void showFavoriteStatus(boolean isFav) {
        setMusicFavStatus(isFav);
    }

    @Override public void showCurrentTime(String time, int timeInt) {
        // The reported time replaces the locally counted one, and the ticker continues counting
        // from it.
        this.mFlyTime = timeInt;
        mTvSurplusTime.setText(time);
    }

    @Override public void showCurrentProgress(int currentProgress) {
        Logger.i("showCurrentProgress:" + currentProgress);
        this.mCurrentProgress = currentProgress;
        // The progress is redrawn through the handler. The next ticker run continues from this
        // step.
        mHandler.sendEmptyMessage(PROGRESS);
    }

    @Override public void showAudioPlayStatus() {
        mHandler.removeCallbacks(mProgressRunnable);
        // The ticker restarts after the full 1500 ms interval, not immediately as in resumeAudio.
        mHandler.postDelayed(mProgressRunnable, mProgressDelayedTime);
        playAudioView();
    }

    @Override public void showAudioPauseStatus() {
        Logger.d("showAudioPauseStatus:removeCallbacks");
        mHandler.removeCallbacks(mProgressRunnable);
        pauseAudioView();
    }

    @Override public void showNoneDeviceView() {
        //未选择控制设备
    }

    @Override public void showVolumFeature(boolean isSupport) {
        this.isSupport = isSupport;
    }

    @Override public void onPopRefresh() {
        // Refresh walks down one page per pull. Once lastPageNo reaches -1, the spinner just
        // stops.
        if (lastPageNo > -1) {
            mPresenter.getCurrentPlayAudioList(this, lastPageNo, 30, 2);
            lastPageNo--;
        } else {
            popupWindowSetSelectMusic.getCustomView().stopRefresh();
        }
    }

    /**
     * pageNo is incremented before the request, so the first load-more asks for the page after the
     * one that the device reported.
     */
    @Override public void onPopLoadMore() {
        pageNo++;
        mPresenter.getCurrentPlayAudioList(this, pageNo, 30, 1);
    }

    /**
     * Local progress ticker for device mode. Each run advances the wave one step and the clock
     * 1000 ms, then reposts itself every mProgressDelayedTime (1500 ms) until the step count
     * reaches 52. Starting from -1, the first run shows step 0 and the 53rd run shows step 52,
     * about 78 s later.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override public void run() {
            mCurrentProgress++;
            mFlyTime = mFlyTime + 1000;

            Logger.d("mProgressRunnable:" + mCurrentProgress);
            // At step 52 a final redraw is posted and the chain stops. It starts again only from
            // resumeAudio, showMqttAudioInfo or showAudioPlayStatus.
            if (mCurrentProgress >= 52) {
                mHandler.sendEmptyMessage(PROGRESS);
                mHandler.removeCallbacks(mProgressRunnable);
            } else {
                mHandler.sendEmptyMessage(PROGRESS);
                mHandler.postDelayed(mProgressRunnable, mProgressDelayedTime);
            }
        }
    };

    /**
     * The handler sends each message to callBack on this fragment. It is replaced by null in
     * onDestroyView.
     */
    private BaseHandler mHandler = new BaseHandler<>(this);

    @Override public void callBack(Message msg) {
        if (msg.what == PROGRESS) {
            Logger.d("mCurrentProgress:" + mCurrentProgress);
            // Steps reported from outside are capped for drawing. For example, 60 becomes 52,
            // while 52 itself is left unchanged.
            if (mCurrentProgress >= 53) {
                mCurrentProgress = 52;
            }
            // The clock shows whole seconds. For example, mFlyTime 65500 formats 65 seconds.
            String currentTime = UnikarTimeUtils.stringForTime(mFlyTime / 1000);
            mTvSurplusTime.setText(currentTime);

            mAudioPlayProgressView.setCount(mCurrentProgress);
        }
    }
}
