/*
 * Shows a grid of content categories passed in through the fragment arguments, opens the album
 * screen for a tapped category, and keeps a toolbar icon in step with the device's playback state.
 * initData loads the list before initView builds the adapter over it. onResume asks a
 * DeviceStatusPresenter for the status, and its callbacks swap the icon. playing() stores the
 * animation that MQTT messages later receive. Tapping the icon opens the player only while the
 * device reports that it is playing.
 */
package com.altemex.zjrobot.ui.content;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.zjrobot.presenter.IDeviceStatusListener;
import com.altemex.zjrobot.presenter.device.DeviceStatusPresenter;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.GlideCircleTransform;
import com.altemex.zjrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类页面
 */
public class CategoryFragment extends AppBaseFragment implements View.OnClickListener, IDeviceStatusListener {

    /**
     * Starts empty and is replaced in initData by the list from the arguments; the adapter, item
     * clicks and image loading all index into it by grid position.
     */
    private List<MainCategoryBean> mTagContentDBS = new ArrayList<>();
    @Bind(R.id.gvMoreContent)
    GridView gvMoreContent;
    private ImageView img_right;
    /**
     * Set only in playing(); until then it is null when passed to the MQTT handler.
     */
    private AnimationDrawable mAnimationDrawable;
    private DeviceStatusPresenter mDeviceStatusPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_more_content;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.more_content);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The arguments must carry this list under "storyBeans", since the adapter sizes the grid
        // from it.
        mTagContentDBS = (List<MainCategoryBean>) getArguments().getSerializable("storyBeans");


    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.drawable_music_palystate, 5);
        // This id lets onClick recognise the icon, since the fragment itself is the click
        // listener.
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
        MoreContentAdapter moreContentAdapter = new MoreContentAdapter();
        gvMoreContent.setAdapter(moreContentAdapter);
        gvMoreContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "position = " + position);
                // The clicked position indexes the same list the adapter shows, so the album is
                // opened by that category's name.
                ActivityJumpUtils.toAlbum(CategoryFragment.this, mTagContentDBS.get(position).getName());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar icon reflects playback after returning from other
        // screens.
        getDeviceStatus();//获取设备的播放信息
    }

    @Override
    public void onDestroyView() {
        // The presenter exists only once onResume has run, hence the null check.
        if (mDeviceStatusPresenter != null) {
            mDeviceStatusPresenter.onDestroyView();
        }
        super.onDestroyView();
    }


    private void getDeviceStatus() {
        // A new presenter is created on each call, and this fragment receives its status
        // callbacks.
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_right) {//点击右图标跳转到播放界面
            toMusicPlayer();
        }
    }

    /**
     * 跳转音乐播放
     */
    private void toMusicPlayer() {
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }

    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    @Override
    public BasePresenter initPresenter() {
        // No base presenter is supplied; device status goes through mDeviceStatusPresenter
        // instead.
        return null;
    }

    @Override
    public void offline() {
        // Offline, stop and pause all set the same static icon, replacing the animated drawable
        // set by playing().
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void online() {

    }

    @Override
    public void playing() {
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        // The cast holds only while the resource just set is an animation drawable; the instance
        // is kept so that MQTT messages can act on it.
        mAnimationDrawable = (AnimationDrawable) img_right.getDrawable();
        mAnimationDrawable.start();
    }


    @Override
    public void stop() {
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void pause() {
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void onGetStatusComplete() {

    }

    /**
     * Holds a row's views so a recycled row needs no fresh lookups; ButterKnife fills the fields
     * in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.ivMoreContentItem)
        ImageView ivMoreContentItem;
        @Bind(R.id.tvMoreContentItem)
        TextView tvMoreContentItem;
        @Bind(R.id.view_line)
        View view_line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class MoreContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTagContentDBS.size();
        }

        @Override
        public Object getItem(int position) {
            return mTagContentDBS.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // A row is inflated only when there is no view to recycle, and its holder is
                // stored as the tag so later calls can reuse it.
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_more_content, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvMoreContentItem.setText(mTagContentDBS.get(position).getName());
            showImage(position, holder);
            // The divider shows only on even positions: positions 0 and 2 show it, while 1 and 3
            // hide it. Both branches are needed because a recycled row keeps its old visibility.
            if (position % 2 == 0) {
                holder.view_line.setVisibility(View.VISIBLE);
            } else {
                holder.view_line.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private void showImage(int position, ViewHolder holder) {
        // Images are center-cropped and then made circular, with default_im shown while loading
        // and on failure.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(getContext()))
                .skipMemoryCache(false)
                .placeholder(R.drawable.default_im)
                .error(R.drawable.default_im);
        // Glide is bound to the application's context rather than the fragment, so these requests
        // are not tied to this fragment's lifecycle.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(mTagContentDBS.get(position).getUri()).apply(options).into(holder.ivMoreContentItem);
    }
}
