/*
 * Shows the tracks of one album in a RecyclerView, ten at a time, loaded either by keyword search
 * or by album id. The album and an optional keyword come from the fragment arguments. Each request
 * runs on a worker thread and sends its result to the main handler. handleMessage stores the
 * tracks in mDatas and rebuilds mAudioList for the player. On the first page it builds the
 * adapter, and on later pages it appends rows through updateRecyclerView. A scroll listener asks
 * for the next page when scrolling stops at the bottom of the list.
 */
package com.altemex.zjrobot.ui.ximalaya;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.zjrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.model.PlayListEnum;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.DeviceMgrUtils;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiMaLaYaSearchListShowFragment extends AppBaseFragment {

    private static final String TAG = "XiMaLaYaSearchListShow";

    @Bind(R.id.rlvXiMaLaYaAudioShowMain)
    RecyclerView rlvXiMaLaYaAudioShowMain;

    /**
     * Used only to delay the append of a new page by 500 ms. Request results reach handleMessage
     * through getMainHandler instead.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * These what-codes are routed in handleMessage. The two GET codes build the list from the
     * first page and the two UPDATE codes append a page. GET_HOTWORD_ERR is sent when a keyword
     * query returns null or nothing, and it is handled as a no-op.
     */
    private final static int GET_AUDIO_BY_KEYWORD = 100040;// 根据关键字获取相关专辑音频列表
    private final static int GET_AUDIO_BY_ALBUMID = 100041;// 根据专辑id获取专辑内的音频列表
    private final static int UPDATE_AUDIO_BY_ALBUMID = 100042;// 根据专辑ID从新刷新数据添加到最后一个
    private final static int UPDATE_AUDIO_BY_KEYWORD = 100043;// 根据关键字重新刷新音频
    private final static int GET_HOTWORD_ERR = 100048;// 根据关键字获取音频列表失败或结果为空

    @Bind(R.id.imgAlbumImg)
    ImageView imgAlbumImg;
    @Bind(R.id.tvAlbumName)
    TextView tvAlbumName;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * This is both the page size asked of the server and the number of rows added per append. A
     * slice shorter than this tells the adapter there is no more to load.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Page numbers start at 1. Each next-page request increments this before it is sent, so the
     * second request asks for page 2.
     */
    private int mPageIndex = 1;
    /**
     * Set once in initData. It decides which fetch path every request takes, the first page and
     * every later page alike.
     */
    private boolean isFromSearch = false;
    private CommonAdapter commonAdapterSearchMain;
    /**
     * Rebuilt from mDatas after every load, so index i in both lists is the same track.
     * onItemClick depends on this when it passes an adapter position into this list.
     */
    private ArrayList<Audio> mAudioList;
    private KarXiMaLaYaManager karXiMaLaYaManager;
    private String albumId;
    private String keyword;
    /**
     * Every track loaded so far, in page order. The adapter shows a leading part of it that grows
     * by up to PAGE_COUNT rows per append.
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> mDatas;
    private int mLastVisibleItemPosition;
    /**
     * The album passed in the "data" argument. It supplies the id used for queries and for each
     * Audio, and the cover and title shown in the header.
     */
    XiMaLaYaAlbumsInfo.ResultBean.ListBean listBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_search_list_show;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The arguments must carry a serializable "data" entry, because its id is read right away.
        // When "keyword" is missing or empty, the fragment loads by album id instead.
        listBean = (XiMaLaYaAlbumsInfo.ResultBean.ListBean) getArguments().getSerializable("data");
        keyword = getArguments().getString("keyword");
        albumId = String.valueOf(listBean.getId());
        isFromSearch = !TextUtils.isEmpty(keyword);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View getContentView) {
        super.initView(savedInstanceState, getContentView);
        // The shared toolbar is hidden because the layout has its own back button, iv_back.
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rlvXiMaLaYaAudioShowMain.setLayoutManager(linearLayoutManager);

        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        Log.d("tyz123", "keyword = " + keyword);
        Log.d("tyz123", "albumId = " + albumId);
        // This starts the first request. The list stays empty until that result reaches
        // handleMessage, which then calls initView(beans).
        initData();
    }

    /**
     * Runs once, for the first page. It fills the header, appends the page to mDatas, rebuilds
     * mAudioList, then creates the adapter over the first PAGE_COUNT rows.
     */
    private void initView(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> beans) {
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(listBean.getCoverSmall(),imgAlbumImg,R.drawable.icon_test);
        tvAlbumName.setText(listBean.getAlbumTitle());
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(beans);
        setAudioDataByBean(mDatas);
        Log.d("tyz123", "mDatas size= " + mDatas.size());
        // The final argument tells the adapter whether the first page is full. For example, 10
        // rows give true and 7 rows give false.
        commonAdapterSearchMain = new CommonAdapter<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>(getContext(), R.layout.item_ximalaya_search_item_content, getDatas(0, PAGE_COUNT),
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The player opens only when the online status is 1. It receives the whole
                        // mAudioList, the tapped Audio and its position; any other status shows
                        // the offline toast.
                        if(DeviceMgrUtils.getOnlineStatus()  == 1)
                            ActivityJumpUtils.toMusicPlayer(XiMaLaYaSearchListShowFragment.this,mAudioList,mAudioList.get(position), position, PlayListEnum.ALBUM.getType(), Constant.XIMALAYA);
                        else
                            Toaster.showShortToast(getContext(), getString(R.string.device_off_line));

                    }
                }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean bean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder rowHolder = (RecylerViewHolder) holder;
                    rowHolder.setText(R.id.tvItemMoreItemTwoCenterTopName, bean.getN());
                    rowHolder.setImageBitmapUri(R.id.civItemMoreItemTwoNormal, bean.getImgUrl());
                }
            }
        };
        rlvXiMaLaYaAudioShowMain.setAdapter(commonAdapterSearchMain);
        // The scroll listener is added only when the first page is full. A shorter first page
        // means there are no more pages, so none are ever requested.
        if (getDatas(0, PAGE_COUNT) != null && getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            rlvXiMaLaYaAudioShowMain.addOnScrollListener(mOnScrollListener);
        }
    }

    /**
     * Tells the shared uniKarInnerCallback whether an album-id result is the first page or an
     * appended one. It must be set before each album-id query, because one callback serves both
     * cases.
     */
    private int albumIdFlag;

    private void initData() {
        if (isFromSearch) {
            queryAudioListByKeyword(GET_AUDIO_BY_KEYWORD, keyword, mPageIndex);
        } else {
            albumIdFlag = GET_AUDIO_BY_ALBUMID;
            queryAudioListByAlbumId(albumId, mPageIndex, uniKarInnerCallback);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            //通过LayoutManager找到当前显示的最后的item的position
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // The next page is requested only when scrolling comes to rest, not while it is still
            // moving.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //滑动停止且已到列表底部时加载下一页
                if (!commonAdapterSearchMain.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterSearchMain.getItemCount()) {
                    if (isFromSearch) {
                        queryAudioListByKeyword(UPDATE_AUDIO_BY_KEYWORD, keyword, ++mPageIndex);
                    } else {
                        albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
                        queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
                    }
                }

                if (commonAdapterSearchMain.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterSearchMain.getItemCount()) {
                    if (isFromSearch) {
                        queryAudioListByKeyword(UPDATE_AUDIO_BY_KEYWORD, keyword, ++mPageIndex);
                    } else {
                        albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
                        queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * The second argument is used as an exclusive end index, not a count. With getRealLastPosition
     * at 10, rows 10 to 19 of mDatas are added. A full slice of PAGE_COUNT passes true, a partial
     * slice passes false, and an empty slice passes null with false.
     */
    private void updateRecyclerView(int fromPosition, int itemCount) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> addData;
        addData = getDatas(fromPosition, itemCount);
        if (addData.size() > 0) {
            if (addData.size() == PAGE_COUNT) {
                commonAdapterSearchMain.updateList(addData, true);
            } else {
                commonAdapterSearchMain.updateList(addData, false);
            }
        } else {
            commonAdapterSearchMain.updateList(null, false);
        }
    }

    /**
     * 取出 mDatas 中下标在 [firstIndex, lastIndex) 范围内的数据
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> getDatas(int firstIndex, int lastIndex) {
        // Indices at or past mDatas.size() are skipped, so the result may be shorter than asked,
        // or empty.
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resBuilders = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < mDatas.size()) {
                resBuilders.add(mDatas.get(i));
            }
        }
        return resBuilders;
    }

    @Override
    protected void handleMessage(Message msg) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resBuilders;
        switch (msg.what) {
            case GET_AUDIO_BY_KEYWORD:// 根据关键字获取相关专辑音频列表
                resBuilders = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                initView(resBuilders);
                break;
            case GET_AUDIO_BY_ALBUMID:// 根据专辑id获取专辑内的音频列表
                // An album-id result arrives as the raw response string. Its "list" field holds
                // the track array, which Gson reads through the TypeToken.
                String resultBuilders = (String) msg.obj;
                Log.d("tyz123",resultBuilders);
                String json = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultBuilders);
                    json = jsonObject.getString("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> beans = JsonTool.fromJson(json, new TypeToken<List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>>() {
                }.getType());
                initView(beans);
                break;
            case UPDATE_AUDIO_BY_ALBUMID:// 根据专辑ID从新刷新数据添加到最后一个
                resultBuilders = (String) msg.obj;
                Log.d("tyz123",resultBuilders);
                json = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultBuilders);
                    json = jsonObject.getString("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> nextBeans = JsonTool.fromJson(json, new TypeToken<List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>>() {
                }.getType());
                // The new page goes into mDatas and mAudioList at once. Only the adapter update
                // waits for the delayed runnable.
                mDatas.addAll(nextBeans);
                setAudioDataByBean(mDatas);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;
            case UPDATE_AUDIO_BY_KEYWORD:// 根据关键字重新刷新音频
                // Keyword pages arrive already parsed, as the list object returned by the manager.
                ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> builders = (ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                mDatas.addAll(builders);
                setAudioDataByBean(mDatas);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;
            // An empty or failed keyword page changes nothing, and the list keeps the rows it has.
            case GET_HOTWORD_ERR:
                break;
        }
    }

    /**
     * Runs the blocking keyword query on a ThreadUtils worker and passes the result on by message.
     * flag picks first-page or append handling, while a null or empty result becomes
     * GET_HOTWORD_ERR.
     */
    private void queryAudioListByKeyword(final int flag, final String keyword, final int pageIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resultBuilders = karXiMaLaYaManager.queryAudioListByKeyword(keyword, PAGE_COUNT, pageIndex);
                if (resultBuilders != null && resultBuilders.size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = flag;
                    msg.obj = resultBuilders;
                    getMainHandler().sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_HOTWORD_ERR;
                    getMainHandler().sendMessage(msg);
                }
            }
        });
    }

    /**
     * Both outcomes call cancelCallback first. An error sends no message, so the list stays as it
     * is. A result carries its raw string to handleMessage under the code chosen by albumIdFlag.
     */
    UniKarInnerCallback uniKarInnerCallback = new UniKarInnerCallback() {
        @Override
        public void onError(KarError karError) {
            karXiMaLaYaManager.cancelCallback();
        }

        @Override
        public void onResult(KarResult karResult) {
            karXiMaLaYaManager.cancelCallback();
            if (albumIdFlag == GET_AUDIO_BY_ALBUMID) {
                Message msg = Message.obtain();
                msg.what = GET_AUDIO_BY_ALBUMID;
                msg.obj = karResult.getOrigResult();
                getMainHandler().sendMessage(msg);
            } else if (albumIdFlag == UPDATE_AUDIO_BY_ALBUMID) {
                Message msg = Message.obtain();
                msg.what = UPDATE_AUDIO_BY_ALBUMID;
                msg.obj = karResult.getOrigResult();
                getMainHandler().sendMessage(msg);
            }
        }
    };

    /**
     * The album-id query returns nothing directly. The manager reports the outcome through the
     * callback passed in, which is always uniKarInnerCallback here.
     */
    private void queryAudioListByAlbumId(final String albumId, final int pageIndex, final UniKarInnerCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                karXiMaLaYaManager.queryAudioListByAlbumId(albumId, PAGE_COUNT, pageIndex, 1, callback);
            }
        });
    }

    /**
     * Rebuilds the player list in the same ArrayList instance. Each bean becomes an Audio by
     * serializing it to JSON and reading that back as Audio, so only fields whose JSON names match
     * carry over. Each Audio is then stamped with the numeric album id.
     */
    private void setAudioDataByBean(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> beanList) {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        } else {
            mAudioList.clear();
        }
        for (XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean bean : beanList) {
            JsonTool.toJson(bean);
            Audio audio = JsonTool.fromJson(JsonTool.toJson(bean), Audio.class);
            // albumId comes from String.valueOf of the album's id, so parseLong reads back the
            // same number.
            audio.setAlbumId(Long.parseLong(albumId));
            mAudioList.add(audio);
        }
    }

    /**
     * The back button finishes the host activity rather than popping this fragment.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }
}
