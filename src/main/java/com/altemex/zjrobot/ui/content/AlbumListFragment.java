/*
 * Lists the albums of one category section and shows device playback on a toolbar icon. getData
 * runs the album query through Utils.sendRequest, then sets a new MoreContentItemAdapter on the
 * list and shows the empty text when nothing comes back. A row tap opens the album content screen
 * or the album detail screen, depending on the album's paid flag. Each onResume asks a new
 * DeviceStatusPresenter for the device status, and its callbacks switch the toolbar icon between a
 * static image and a running animation, which MQTT messages also receive.
 */
package com.altemex.zjrobot.ui.content;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.zjrobot.presenter.IDeviceStatusListener;
import com.altemex.zjrobot.presenter.device.DeviceStatusPresenter;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;
import com.altemex.zjrobot.view.roundedimageview.RoundedImageView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类下的专辑列表
 */
public class AlbumListFragment extends AppBaseFragment implements View.OnClickListener,IDeviceStatusListener {

    @Bind(R.id.lvMoreContentItem)
    ListView lvMoreContentItem;
    @Bind(R.id.tv_empty_content)
    TextView mTvEmptyContent;

    private Context mContext;
    private KarAlbumManager mAlbumManager;
    private ImageView img_right;
    private String album;
    private String type;
    /**
     * Set only by playing(); stop, pause and the MQTT handler act on the animation last started,
     * and stop and pause do nothing while it is null.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    protected String getPageTitle() {
        // The section name is also the page title, with an empty string when it is missing.
        return TextUtils.isEmpty(album) ? "" : album;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_more_content_item;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        album = getArguments().getString("album");
        type = getArguments().getString("type");
        // An empty or missing type falls back to the subcategory type, so the query always gets a
        // type name.
        if(TextUtils.isEmpty(type)){
            type = ContentTypeEnum.SUBCATEGORY.getName();
        }
        mContext = getContext();
        mAlbumManager = new KarAlbumManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState,view);
        initView();
        initListener();
        getData();
    }

    private void initListener() {
        lvMoreContentItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG,"position = "+position);
                toDetailAlbum(parent, position);
            }
        });
    }

    private void initView() {
        // The icon is given the btn_title_right id so that onClick can recognise it.
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.home_normal2, 5);
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
    }

    private void toDetailAlbum(AdapterView<?> parent, int position) {
        // The item is read from the adapter currently on the list, which getData replaces on each
        // load.
        MoreContentItemAdapter moreContentItemAdapter = (MoreContentItemAdapter) parent.getAdapter();
        Album albumBean = (Album) moreContentItemAdapter.getItem(position);
        // A paid flag of 1 opens the album content screen with only the id and cover; any other
        // value opens the detail screen, which also gets the album name.
        if (albumBean.getPaidContent() == 1) {
            ActivityJumpUtils.toAlbumContent(getActivity(),albumBean.getAlbumId(),albumBean.getImgUrl());
        }else{
            ActivityJumpUtils.toAlbumDetail(getActivity(), albumBean.getAlbumName(), albumBean.getAlbumId(), albumBean.getImgUrl());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Status is requested on every resume, so the icon matches the device after returning to
        // this screen.
        getDeviceStatus();
    }

    @Override
    protected void onMqttMessgeCallBack(String str) {
        super.onMqttMessgeCallBack(str);
        MusicMqttMessageHandler.handleMttMessage(str,mAnimationDrawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                // The player screen opens only while the device reports that it is playing;
                // otherwise a toast is shown.
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    ActivityJumpUtils.toMusicPlayer(this);
                }else{
                    Toaster.showShortToast(getActivity(), R.string.device_not_play);
                }
                break;
        }
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {
        // Offline only swaps in the static icon; online has no effect on the toolbar.
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void playing() {
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        // The cast requires the playing-state drawable to be an AnimationDrawable; it is kept so
        // stop, pause and MQTT messages can control it.
        mAnimationDrawable = (AnimationDrawable) img_right.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        if (mAnimationDrawable!=null){
            mAnimationDrawable.stop();
            img_right.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable!=null){
            mAnimationDrawable.stop();
            img_right.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getDeviceStatus() {
       // A new presenter is created for each request, with this fragment as its listener.
       DeviceStatusPresenter presenter=new DeviceStatusPresenter();
        presenter.setDeviceStatusListener(this);
        presenter.getDeviceStatus();
    }

    /**
     * Holds the views of one row, bound from the row view in the constructor, so getView can reuse
     * them through the view's tag.
     */
    class ViewHolder {
        @Bind(R.id.ivItemMoreContentItemLeft)
        RoundedImageView ivItemMoreContentItemLeft;
        @Bind(R.id.tvItemMoreContentItemCenterTop)
        TextView tvItemMoreContentItemCenterTop;
        @Bind(R.id.tvItemMoreContentItemCenterLeft)
        TextView tvItemMoreContentItemCenterLeft;
        @Bind(R.id.tvItemMoreContentItemCenterRight)
        TextView tvItemMoreContentItemCenterRight;
        @Bind(R.id.ivItemMoreContentItemBack)
        ImageView ivItemMoreContentItemBack;
        @Bind(R.id.ivItemMoreContentItemLeft_pay)
        RoundedImageView ivItemMoreContentItemLeft_pay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     *  更多节目内容列表适配器
     */
    private class MoreContentItemAdapter extends BaseAdapter {
        /**
         * Album list supplied by getData; when new data arrives, a new adapter is built rather
         * than this one being updated.
         */
        private List<Album> mAlbumList ;

        public MoreContentItemAdapter(List<Album> albumList) {
            mAlbumList = albumList;
        }
        public List<Album> getAlbumList() {
            return mAlbumList;
        }

        @Override
        public int getCount() {
            return mAlbumList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAlbumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when the list offers no view to reuse, and its holder is
            // stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Album albumBean = mAlbumList.get(position);
            // The display name is shown when present; otherwise the album name is used.
            if(TextUtils.isEmpty(albumBean.getDisplayName())){
                viewHolder.tvItemMoreContentItemCenterTop.setText(albumBean.getAlbumName());
            }else{
                viewHolder.tvItemMoreContentItemCenterTop.setText(albumBean.getDisplayName());
            }
            // The pay badge is hidden first on every bind because a reused row may still show it
            // from an earlier paid album.
            viewHolder.ivItemMoreContentItemLeft_pay.setVisibility(View.GONE);
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(albumBean.getImgUrl(), viewHolder.ivItemMoreContentItemLeft,R.drawable.default_im);
            if(albumBean.getPaidContent()==1){
                viewHolder.ivItemMoreContentItemLeft_pay.setVisibility(View.VISIBLE);
            }
            viewHolder.ivItemMoreContentItemBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the arrow image selects this row's position in the list instead of
                    // opening the album.
                    lvMoreContentItem.setSelection(position);
                }
            });
            return convertView;
        }


    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the album query runs through Utils.sendRequest in getData.
        return null;
    }
    /**
     * 从服务器获取专辑列表
     */
    private void getData() {
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // This runs inside the observable's subscribe; a null result is replaced by an
                // empty list, so the emitted value is never null.
                List<Album> mAlbumList = mAlbumManager.queryAlbumListBySectionInfo(album,type);
                if (mAlbumList==null){
                    mAlbumList=new ArrayList<>();
                }
                e.onNext(mAlbumList);
            }
        }, new Utils.RxCallBack<List<Album>>() {
            @Override
            public void Success(List<Album> albumList) {
                MoreContentItemAdapter moreContentItemAdapter = new MoreContentItemAdapter(albumList);
                lvMoreContentItem.setAdapter(moreContentItemAdapter);
                // An empty result still sets the adapter but shows the empty text; a non-empty
                // result hides it again.
                mTvEmptyContent.setVisibility(albumList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void Fail(String msg) {
                // On failure, any earlier adapter stays in place and only the empty text is shown.
                mTvEmptyContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(String ErrorMessage) {

            }
        });
    }
}
