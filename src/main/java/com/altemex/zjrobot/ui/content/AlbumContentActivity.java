/*
 * Reads the album id and an optional cover URL from the intent, asks AlbumContentPresenter for the
 * album's detail, and builds the page in showDetail when it arrives. The rest comes back from the
 * presenter through AlbumContentView: hiding the buy bar through setPayLayout, dimming the window,
 * showing a popup at the bottom, and toasts. A payment that returns OK asks for the detail again,
 * which rebuilds the tabs and checks ownership anew.
 */
package com.altemex.zjrobot.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.kar.audio.bean.AlbumContentDesBean;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.presenter.album.AlbumContentPresenter;
import com.altemex.zjrobot.presenter.album.AlbumContentView;
import com.altemex.zjrobot.ui.content.Adapter.AlbumContentAdapter;
import com.altemex.zjrobot.ui.content.Adapter.AlbumDetailAdapter;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.Toaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A paid album: its head, its introduction and its tracks in two tabs, and, until the controlled
 * robot has it, the buy bar: the manager buys it, a member asks the manager to
 * (AlbumContentPresenter).
 */
public class AlbumContentActivity extends AppCompatActivity implements AlbumContentView {
    private AlbumContentPresenter mPresenter;
    /**
     * Set to -1 when the intent has no albumId; the value still goes to the presenter as it is.
     */
    private long mAlbumId;
    /**
     * May be null; then the detail's own image URL serves the head and the track list.
     */
    private String mCoverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_content);
        mAlbumId = getIntent().getLongExtra("albumId", -1);
        mCoverUrl = getIntent().getStringExtra("url");
        mPresenter = new AlbumContentPresenter(this, this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_album_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only starts the manager check; what happens next is up to the
                // presenter.
                mPresenter.isManager();
            }
        });
        mPresenter.queryAlbumDetail(this, mAlbumId);
    }

    @Override
    public void showDetail(AlbumDetail albumDetail) {
        ((TextView) findViewById(R.id.tv_album_title)).setText(albumDetail.getAlbumName());
        ((TextView) findViewById(R.id.tv_album_name)).setText(albumDetail.getAlbumName());
        // The intent's cover wins over the detail's image; the same choice goes to the track list,
        // so both show one picture.
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(mCoverUrl == null ? albumDetail.getImgUrl() : mCoverUrl,
                (ImageView) findViewById(R.id.iv_album_cover), R.drawable.default_im);
        Bundle introduction = new Bundle();
        introduction.putSerializable("descriptions", albumDetail.getDescriptions());
        Bundle tracks = new Bundle();
        tracks.putString("album", albumDetail.getAlbumName());
        tracks.putString("url", mCoverUrl == null ? albumDetail.getImgUrl() : mCoverUrl);
        tracks.putLong("albumId", mAlbumId);
        tracks.putInt("counts", albumDetail.getCounter());
        // Introduction is the first tab and tracks the second; the fragments get their data only
        // through these argument bundles, which Android keeps when it recreates them.
        List<Fragment> pages = Arrays.asList(Fragment.instantiate(this, IntroductionFragment.class.getName(), introduction),
                Fragment.instantiate(this, AlbumDetailListFragment.class.getName(), tracks));
        ViewPager pager = findViewById(R.id.vp_album_content);
        pager.setAdapter(new AlbumContentAdapter(getSupportFragmentManager(), pages, albumDetail.getCounter()));
        ((TabLayout) findViewById(R.id.tl_album_content)).setupWithViewPager(pager);
        // The buy bar is shown first and isPayd() is asked after; setPayLayout hides it if the
        // robot already has the album, so on a reload it shows again until that answer comes.
        findViewById(R.id.ll_album_buy).setVisibility(View.VISIBLE);
        mPresenter.isPayd();
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Alpha applies to the whole window, from 0 for transparent to 1 for opaque.
        attributes.alpha = bgAlpha;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void showPopWindow(PopupWindow popupWindow) {
        // Anchored to the decor view at the bottom of the screen, with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setPayLayout() {
        findViewById(R.id.ll_album_buy).setVisibility(View.GONE);
    }

    @Override
    public void showToast(KarResponseInfo data) {
        // A null response means no answer came, so the generic failure text is shown in place of
        // the server's message.
        if (data == null) {
            Toaster.showShortToast(this, R.string.request_failed);
        } else {
            Toaster.showShortToast(this, data.getMessage());
        }
    }

    /** Back from the pay result page: after a payment, the album is asked for again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK reloads; any other result, such as a cancelled
        // payment, leaves the page as it is.
        if (requestCode == 669 && resultCode == RESULT_OK) {
            mPresenter.queryAlbumDetail(this, mAlbumId);
        }
    }

    /** The album's introduction, part by part. */
    public static class IntroductionFragment extends Fragment {
        @Override
        @SuppressWarnings("unchecked")
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Built in code with no layout; the list fills the pager's page.
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            ArrayList<AlbumContentDesBean> parts = (ArrayList<AlbumContentDesBean>) getArguments().getSerializable("descriptions");
            // A missing descriptions value becomes an empty list, so the adapter is not given
            // null.
            list.setAdapter(new AlbumDetailAdapter(parts == null ? new ArrayList<AlbumContentDesBean>() : parts));
            return list;
        }
    }
}
