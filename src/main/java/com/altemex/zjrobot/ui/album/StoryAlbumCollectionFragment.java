/*
 * Shows a two-pane story album browser: categories in mLvAlbum on the left, and the selected
 * category's albums in mLvAlbumContent on the right. The "album" and "type" arguments seed the
 * first request. The presenter answers through showCategory, which picks the first category and
 * asks for its albums, and then through showDetailAlbum, which fills the right-hand list. Tapping
 * a category moves the indicator line and repeats the detail request. The toolbar play icon's
 * frame animation follows playback callbacks and MQTT messages, and onResume refreshes the device
 * status.
 */
package com.altemex.zjrobot.ui.album;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.StoryAlbumAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.base.BaseViewHolderAdapter;
import com.altemex.zjrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.zjrobot.presenter.album.AlbumCollectionContract;
import com.altemex.zjrobot.presenter.album.AlbumCollectionPresenter;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class StoryAlbumCollectionFragment extends
        AppBaseFragment<AlbumCollectionContract.AlbumCollectionView, AlbumCollectionContract.IAlbumCollectionPresenter> implements AlbumCollectionContract
                .AlbumCollectionView, View.OnClickListener {

    @Bind(R.id.lv_album)
    ListView             mLvAlbum;
    @Bind(R.id.lv_album_content)
    ListView             mLvAlbumContent;
    @Bind(R.id.view_line)
    View                 mViewLine;
    private StoryAlbumAdapter  adapter;
    private AnimationDrawable  mAnimationDrawable;
    /**
     * Name of the category whose albums are shown; tapping a category and showCategory both
     * overwrite it.
     */
    private String       album;
    private String       type;


    @Override
    protected int getContentView() {
        return R.layout.activity_album_collection;
    }


    @Override
    protected String getPageTitle() {
        return super.getPageTitle();

    }


    @Override
    public AlbumCollectionContract.IAlbumCollectionPresenter initPresenter() {
        return new AlbumCollectionPresenter(getMainHandler());
    }


    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Values come from getArguments(), not from the arguments parameter.
        album = getArguments().getString("album");
        type = getArguments().getString("type");
        // A missing or empty type falls back to the subcategory content type.
        if (type == null || type.equals("")) {
            type = ContentTypeEnum.SUBCATEGORY.getName();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume so the play icon reflects playback that changed while the
        // page was hidden.
        queryDeviceStatus();
    }


    @Override
    protected void initView(Bundle savedInstanceState,
                            View contentView) {
        super.initView(savedInstanceState, contentView);
        // The category request goes out first; its result comes back through showCategory.
        mPresenter.getAlbumCategory(this, type, album);
        initView();

    }


    public void queryDeviceStatus() {
        mPresenter.getDeviceStatus(this);
    }


    @Override
     protected void onMqttMessgeCallBack(String mqttMessage) {
        super.onMqttMessgeCallBack(mqttMessage);
        // The toolbar animation is passed along with the raw message; it is null until initView
        // has run.
        MusicMqttMessageHandler.handleMttMessage(mqttMessage, mAnimationDrawable);
    }


    private void initView() {

        // With no album argument, the title falls back to the generic album-collection string.
        if (TextUtils.isEmpty(album)) {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string
                    .album_collect));
        } else {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), album);
        }
        ImageView ivPlay = UiUtils.addImage2Toolbar(getToolBar(), R.drawable
                .drawable_music_palystate, 5);
        // Giving the icon this id is what lets onClick's switch route taps to toMusicPlayer.
        ivPlay.setId(R.id.btn_title_right);
        ivPlay.setOnClickListener(this);
        initListviewListener();
        ivPlay.setImageResource(R.drawable.drawable_music_palystate);
        // The cast requires drawable_music_palystate to be a frame animation; it is stopped at
        // once, so the icon starts idle until playing() is called.
        mAnimationDrawable = (AnimationDrawable) ivPlay.getDrawable();
        mAnimationDrawable.stop();

    }


    private void initListviewListener() {
        mLvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row and moves the indicator line to its vertical offset.
                // For example, a row at y 240 gets a top margin of 240.
                adapter.setSelectedIndex(position);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(mViewLine.getLayoutParams());
                int top = (int) view.getY();
                layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin, top + layoutParams.height);
                // The params are rebuilt as RelativeLayout params, so the indicator's parent must
                // be a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
                mViewLine.setLayoutParams(params);
                // Stores the tapped category so later detail requests use it.
                album = adapter.list.get(position).getAlbumName();
                type = ContentTypeEnum.SUBCATEGORY.getName();
                mPresenter.getDetailAlbumList(StoryAlbumCollectionFragment.this, type,album);

            }
        });
    }


    /**
     * Sorts in place by ascending getPosition with a bubble sort and returns the same list. Null
     * input yields a new empty list. Because swaps need a strict greater-than, equal positions
     * keep their order. For positions [3,1,2], the first pass gives [1,3,2] and then [1,2,3].
     */
    private List<MainCategoryBean> sortContentList(List<MainCategoryBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {// 冒泡排序
                for (int j = 0; j < list.size() - i - 1; j++) {
                    if (list.get(j).getPosition() > list.get(j + 1).getPosition())
                    {
                        MainCategoryBean temp = list.get(j);
                        list.set(j, list.get(j + 1));
                        list.set(j + 1, temp);
                    }
                }
            }
        } else {
            list = new ArrayList<MainCategoryBean>();
        }
        return list;
    }


    @Override
    public void showCategory(List<Album> list) {

        // The list argument is used only when the adapter is first created; later calls just
        // notify the existing adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new StoryAlbumAdapter(getActivity(), list);
            mLvAlbum.setAdapter(adapter);

        }
        // With an empty category list, album keeps its earlier value, and the detail request below
        // still uses it.
        if(adapter.list.size()>0){
            album = adapter.list.get(0).getAlbumName();
        }

        type = ContentTypeEnum.SUBCATEGORY.getName();
        mPresenter.getDetailAlbumList(this, type, album);
    }




    @Override
    public void showDetailAlbum(List<Album> list) {
        // Each result builds a fresh adapter that replaces the right-hand list's contents.
        StorySortAdapter sortAdapter = new StorySortAdapter(getActivity(), list, R.layout
                .activity_story_sort_item);
        mLvAlbumContent.setAdapter(sortAdapter);
    }


    class StorySortAdapter extends BaseViewHolderAdapter<Album> {

        public StorySortAdapter(Context context, List<Album> list, int layoutId) {
            super(context, list, layoutId);
        }


        @Override
        protected void bindData(int p, final Album itemData) {
            TextView tvName = (TextView) getViewFromHolder(R.id.tvName);
            // Uses the display name when it is non-null and non-empty, and otherwise the album
            // name.
            if (itemData.getDisplayName() != null && !itemData.getDisplayName()
                    .equals("")) {
                tvName.setText(itemData.getDisplayName());
            } else {
                tvName.setText(itemData.getAlbumName());
            }

            TextView tv_num = (TextView) getViewFromHolder(R.id.tv_num);
            // The counter gets a "首" suffix; for example, 12 is shown as "12首".
            tv_num.setText(String.valueOf(itemData.getCounter()) + "首");
            ImageView img_arrow = (ImageView) getViewFromHolder(R.id.img_arrow1);
            img_arrow.setVisibility(View.GONE);
            RoundCornerImageView iv_avatar = (RoundCornerImageView) getViewFromHolder(R.id.iv_avatar);

            // Prefers the square image URL and falls back to getImgUrl when it is empty.
            if (TextUtils.isEmpty(itemData.getSquareImgUrl())) {
                ImageLoaderUtils.getInstance().getImgFromNetByUrl(itemData.getImgUrl(), iv_avatar, R.drawable.icon_test);
            } else {
                ImageLoaderUtils.getInstance().getImgFromNetByUrl(itemData.getSquareImgUrl(),
                                                                                iv_avatar, R.drawable.icon_test);
            }

            RelativeLayout groups = (RelativeLayout) getViewFromHolder(R.id.groups);
            groups.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the same URL choice as the thumbnail, so the detail page opens with the
                    // image shown in the row.
                    String url = TextUtils.isEmpty(itemData.getSquareImgUrl()) ? itemData.getImgUrl()
                            : itemData.getSquareImgUrl();
                    ActivityJumpUtils.toAlbumDetail(StoryAlbumCollectionFragment.this,
                                                    itemData.getAlbumName(), Long.valueOf(itemData.getAlbumId()), url);
                }
            });
        }
    }



    @Override
    public void offline() {
        // The null check covers status callbacks that arrive before initView has created the
        // animation.
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
        }

    }


    @Override
    public void online() {


    }


    @Override
    public void playing() {
        // Only the playing state runs the animation; offline, stop and pause all halt it.
        if (null != mAnimationDrawable) {
            // 启动帧动画

            mAnimationDrawable.start();
        }
    }


    @Override
    public void stop() {
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
        }
    }


    @Override
    public void pause() {
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                toMusicPlayer();
                break;
        }
    }


    private void toMusicPlayer() {
        // Opens the player only when the online status equals 1; any other value shows the offline
        // toast.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }


    @Override
    public void onGetStatusComplete() {


    }
}
