/*
 * Shows one category's albums in a RecyclerView and reloads them when an order-change event
 * arrives for that category. load() runs albums() through Utils.sendRequest; on success it copies
 * the result into mAlbums, refreshes the adapter and shows the empty view when there are none.
 * Subclasses replace albums() and openAlbum() to change where albums come from and what a tap
 * does. mOrder and the categoryId argument feed the default albums(). The fragment registers on
 * the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.altemex.zjrobot.ui.ximalaya;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.zjrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One story category's albums, most played or newest first as the category's tab is set
 * (UpdageXimalayaBean); an album opens its tracks.
 */
public class XimalayaContentFragment extends AppBaseFragment {
    /**
     * Albums per request; the default albums() asks for page 1 only.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * The same list the adapter was built with; tap positions index into it, so it is cleared and
     * refilled rather than replaced.
     */
    private final List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> mAlbums = new ArrayList<>();
    /**
     * Created in onCreate, before initView runs load(); protected so subclasses can make their own
     * requests.
     */
    protected KarXiMaLaYaManager mManager;
    private CommonAdapter<XiMaLaYaAlbumsInfo.ResultBean.ListBean> mAdapter;
    /**
     * Order flag for the request, 1 for most played and 2 for newest as UpdageXimalayaBean
     * describes; it starts at 1 until an event changes it.
     */
    private int mOrder = 1;

    /**
     * The category id travels in the arguments, which albums() and onEvent read back, so instances
     * should be created through this method.
     */
    public static XimalayaContentFragment newInstance(int categoryId) {
        XimalayaContentFragment fragment = new XimalayaContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_xmly_albums;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mManager = new KarXiMaLaYaManager(getActivity());
        // Registered in onCreate rather than with the view, so onEvent can arrive while there is
        // no view; onEvent checks getView() for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // Hidden for the category list; the search subclass shows it again.
        getToolBarContainer().setVisibility(View.GONE);
        RecyclerView list = rootView.findViewById(R.id.rv_xmly_albums);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommonAdapter<XiMaLaYaAlbumsInfo.ResultBean.ListBean>(getActivity(), R.layout.item_more_content_item, mAlbums,
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int position) {
                        openAlbum(mAlbums.get(position));
                    }
                }) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumsInfo.ResultBean.ListBean album) {
                ((RecylerViewHolder) holder).setText(R.id.tvItemMoreContentItemCenterTop, album.getAlbumTitle());
                ((RecylerViewHolder) holder).setImageBitmapUri(R.id.ivItemMoreContentItemLeft, album.getCoverSmall());
            }
        };
        list.setAdapter(mAdapter);
        // Loads as soon as the adapter exists, so Success has an adapter to fill.
        load();
    }

    /** Opens the album's tracks. */
    protected void openAlbum(XiMaLaYaAlbumsInfo.ResultBean.ListBean album) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", album);
        ActivityUtils.startActivity(this, XiMaLaYaSearchListShowFragment.class, bundle);
    }

    /** The albums to show. */
    protected List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> albums() {
        // Asks for the argument's category in the current order, 30 albums, page 1.
        return mManager.getAlbumList(getArguments().getInt("categoryId"), mOrder, PAGE_SIZE, 1);
    }

    protected void load() {
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> albums = albums();
                // A null answer becomes an empty list, so Success shows the empty view instead of
                // failing.
                e.onNext(albums == null ? new ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>() : albums);
            }
        }, new Utils.ToastOnFailure<List<XiMaLaYaAlbumsInfo.ResultBean.ListBean>>(getActivity()) {
            @Override
            public void Success(List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> albums) {
                mAlbums.clear();
                mAlbums.addAll(albums);
                // The adapter is handed the fresh list too; mAlbums was refilled first, so taps
                // map to the new rows.
                mAdapter.updateAndResetList(albums);
                getView().findViewById(R.id.tv_empty_content).setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Subscribe
    public void onEvent(UpdageXimalayaBean order) {
        // Every registered instance receives the event, and only the one for the same category
        // with a live view reloads. For example, flag 2 for category 5 reloads category 5's
        // fragment newest first and leaves the others untouched.
        if (order.getCategoryId() == getArguments().getInt("categoryId") && getView() != null) {
            mOrder = order.getTypeFlag();
            load();
        }
    }
}
