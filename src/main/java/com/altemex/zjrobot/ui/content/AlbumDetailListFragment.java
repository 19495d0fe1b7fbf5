/*
 * Shows the audios of one album as a paged list and hands a tapped audio to the music player.
 * initView sets up the adapter and requests page 1 from the presenter, and later pages are
 * requested on load-more. Each reply arrives in showAudioList, which appends it, re-sorts the
 * whole list and advances pageIndex. A tap must pass a paid-content check and a device-online
 * check first, and MQTT messages with id 1003 redraw the rows.
 */
package com.altemex.zjrobot.ui.content;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.model.PlayListEnum;
import com.altemex.zjrobot.presenter.album.AlbumDetailContract;
import com.altemex.zjrobot.presenter.album.AlbumDetailPresenter;
import com.altemex.zjrobot.ui.content.Adapter.AlbumDetailListAdapter;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.ComparatorPayAudion;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.view.MyRecylerview.IRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumDetailListFragment extends AppBaseFragment<AlbumDetailContract.AlbumDetailView, AlbumDetailContract.IAlbumDetailPresenter>
        implements View.OnClickListener,
        AlbumDetailContract.AlbumDetailView {

    @Bind(R.id.album_detail_irecylerlist)
    IRecyclerView lvMoreContentItemTwoCenterBootom;
    @Bind(R.id.tv_empty_content)
    TextView mTvEmptyContent;
    private AlbumDetailListAdapter albumDetailListAdapter;
    /**
     * Position of the last tapped row, set by notifyListview just before the adapter redraws; it
     * stays -1 until a row is tapped.
     */
    private int selected = -1;
    private String mAlbumCoverUrl;
    private String mAlbumName;
    private long mAlbumId;

    private Context mContext;
    /**
     * Expected number of audios in the album, taken from the "counts" argument or 0 if absent;
     * when the loaded list reaches exactly this size, loading more is turned off.
     */
    private int mAlbumSize;
    /**
     * Next page to request, starting at 1. It is advanced only when the presenter returns a
     * non-null page, so a page that comes back null is asked for again on the next load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The list passed to the adapter and to the music player; it only grows, because each page is
     * appended and the whole list is then re-sorted.
     */
    private ArrayList<Audio> mListBeans = new ArrayList<>();


    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_album_detaillist;
    }

    @Override
    public AlbumDetailContract.IAlbumDetailPresenter initPresenter() {
        return new AlbumDetailPresenter(getMainHandler());
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mContext = getContext();
        Bundle bundle = getArguments();
        mAlbumName = bundle.getString("album");
        mAlbumCoverUrl = bundle.getString("url");
        // A missing id falls back to -1, and getAudioList still sends that value to the presenter.
        mAlbumId = bundle.getLong("albumId", -1);
        mAlbumSize = bundle.getInt("counts", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        lvMoreContentItemTwoCenterBootom.setLayoutManager(new LinearLayoutManager(getContext()));
        albumDetailListAdapter = new AlbumDetailListAdapter(getActivity(), mListBeans, mAlbumCoverUrl);
        lvMoreContentItemTwoCenterBootom.setAdapter(albumDetailListAdapter);
        albumDetailListAdapter.setListener(new AlbumDetailListAdapter.OnItemClickListnener() {

            @Override
            public void onItemClick(int position) {
                //判断是否时试听,并且没有买过
                if (mListBeans.get(position).getAudition() == 2
                        && mListBeans.get(position).getAlreadyPaid() == 2
                        && mListBeans.get(position).getPaidContent() == 1) {
                    Toaster.showShortToast(getContext(), R.string.disable_try_listen);
                    return;
                }
                // Only an online status of 1 lets the tap mark the row, open the player and save
                // the audio id; any other value just shows the offline toast.
                if (DeviceMgrUtils.getOnlineStatus()==1){
                    notifyListview(position);
                    jumpToMusicPlay(position);
                    SharedPreferencesUtils.savePlayFid(mListBeans.get(position).getAudioId());
                }else{
                    Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                }

            }
        });
        getAudioList(pageIndex, pageSize);
        initRefreshView();
    }

    private void initRefreshView() {
        lvMoreContentItemTwoCenterBootom.setLoadingMoreEnabled(true);
        lvMoreContentItemTwoCenterBootom.setPullToRefreshEnabled(false);
        lvMoreContentItemTwoCenterBootom.setLoadingListener(new IRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getAudioList(pageIndex, pageSize);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (albumDetailListAdapter!=null)
        albumDetailListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                ActivityJumpUtils.toMusicPlayer(this);
                break;
        }

    }

    /**
     * 调用专辑列表接口
     */
    private void getAudioList(int index, int size) {
        // The presenter takes page size before page index, the reverse of this method's
        // parameters, and it replies later through showAudioList.
        mPresenter.queryAudioList(this, mAlbumId, size, index);

    }

    /**
     * 通知列表更新
     */
    private void notifyListview(int position) {
        selected = position;
        albumDetailListAdapter.notifyDataSetChanged();

    }

    /**
     * 播放界面传参
     * Audio : imgUrl albumId
     */

    private void jumpToMusicPlay(int position) {
        // The chosen audio gets the album cover url and id before the whole list, its position and
        // the album play-list type go to the player.
        Audio audio = mListBeans.get(position);
        audio.setImgUrl(mAlbumCoverUrl);
        audio.setAlbumId(mAlbumId);
        ActivityJumpUtils.toMusicPlayer(this, mListBeans, audio, position, PlayListEnum.ALBUM.getType(), Constant.OTHER);
    }

    /**
     * 更新列表
     */
    private void updateAudioList(List<Audio> listBeans) {
        mListBeans.addAll(listBeans);
        ComparatorPayAudion comparatorPayAudion = new ComparatorPayAudion();
        // Sorting runs over the whole merged list after every page, so rows from earlier pages can
        // change position when a new page arrives.
        Collections.sort(mListBeans, comparatorPayAudion);
        albumDetailListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    protected void onMqttMessgeCallBack(String str) {
        super.onMqttMessgeCallBack(str);
        handleMttMessage(str);
    }

    private void handleMttMessage(String str) {
        Log.d(TAG, "music message :" + str);
        // If parsing fails or the message has no numeric id, musicStatus stays at -1 and the
        // message is ignored.
        int musicStatus = -1;
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(str);
            musicStatus = jsonObject.get("id").getAsInt();
        } catch (Exception e) {

        }
        if (musicStatus == 1003) {
            if (albumDetailListAdapter != null)
                albumDetailListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAudioList(List<Audio> mlistBeans) {
        lvMoreContentItemTwoCenterBootom.loadMoreComplete();
        if (mlistBeans != null) {
            pageIndex++;
            updateAudioList(mlistBeans);
        }
        // Equality with the expected count is the only stop condition. For example, with counts 25
        // and pages of 10, pages of 10, 10 and 5 bring the list to 25 and loading stops.
        if (mListBeans.size() == mAlbumSize) {
            lvMoreContentItemTwoCenterBootom.setLoadingMoreEnabled(false);
        }
        // This is the only place the empty text is made visible, and only when no audio has loaded
        // at all.
        if (mListBeans.size()==0){
            mTvEmptyContent.setVisibility(View.VISIBLE);
        }
    }
}
