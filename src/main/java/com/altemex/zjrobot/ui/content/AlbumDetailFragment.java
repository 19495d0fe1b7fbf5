/*
 * Shows the album's name and cover from the arguments "album" and "url". It then asks
 * KarAlbumManager for the album by "albumId", and once the answer comes it fills in the track
 * count and mounts AlbumDetailListFragment below. The list fragment gets a copy of this page's
 * arguments plus "counts". It is also the click listener of the player icon added to the toolbar.
 * showTracks is called only from the request's Success callback, so it runs after initView has
 * built the view and toolbar it reads.
 */
package com.altemex.zjrobot.ui.content;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * A free album: its head (cover, name, number of tracks) over its tracks, which
 * AlbumDetailListFragment lists page by page up to that number. The toolbar's icon opens the
 * player.
 */
public class AlbumDetailFragment extends AppBaseFragment {
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_album_detail;
    }

    @Override
    protected String getPageTitle() {
        return getArguments().getString("album");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        ((TextView) rootView.findViewById(R.id.tv_album_name)).setText(getArguments().getString("album"));
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(getArguments().getString("url"),
                (ImageView) rootView.findViewById(R.id.iv_album_cover), R.drawable.default_im);
        final KarAlbumManager manager = new KarAlbumManager(getActivity());
        // A missing "albumId" becomes -1, which is still sent to the manager, as the string "-1".
        final long albumId = getArguments().getLong("albumId", -1);
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                AlbumDetail detail = manager.queryAlbumContent(String.valueOf(albumId));
                // A null answer is swapped for an empty AlbumDetail so the emitted value is never
                // null; the track count then comes from whatever getCounter() gives for an empty
                // bean.
                e.onNext(detail == null ? new AlbumDetail() : detail);
            }
        }, new Utils.ToastOnFailure<AlbumDetail>(getActivity()) {
            @Override
            public void Success(AlbumDetail detail) {
                showTracks(detail.getCounter());
            }
        });
    }

    private void showTracks(int counts) {
        ((TextView) getView().findViewById(R.id.tv_album_count)).setText(getString(R.string.album_tracks, counts));
        // Copying the bundle hands "album", "url" and "albumId" on to the list page without
        // putting "counts" into this page's own arguments.
        Bundle arguments = new Bundle(getArguments());
        arguments.putInt("counts", counts);
        AlbumDetailListFragment tracks = new AlbumDetailListFragment();
        tracks.setArguments(arguments);
        // replace, not add, so the container holds just this list fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_album_tracks, tracks).commit();
        ImageView player = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.drawable_music_palystate, 5);
        player.setId(R.id.btn_title_right);
        // The list fragment implements View.OnClickListener and receives the icon's clicks; the
        // icon carries the id btn_title_right set just above.
        player.setOnClickListener(tracks);
    }
}
