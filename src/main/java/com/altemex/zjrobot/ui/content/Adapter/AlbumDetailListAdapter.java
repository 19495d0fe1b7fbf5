/*
 * Lists an album's tracks in a recycler view and decorates each row from the track's fields and
 * from shared playback state. Each bind first hides every optional marker, then shows again the
 * ones that apply: the play-state marker when the track id matches the stored play id, a source
 * icon, a try-listen view and a paid badge. A tap on the row's right area opens a bottom popup for
 * that track with the whole list as its play list. A tap on the row itself is passed to the
 * listener set through setListener.
 */
package com.altemex.zjrobot.ui.content.Adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.util.UnisCacheUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.view.CircleImageView;
import com.altemex.zjrobot.view.music.PopupWindowMusicFromBottom;

import java.util.List;

public class AlbumDetailListAdapter extends RecyclerView.Adapter<AlbumDetailListAdapter.AlbumItemHolder> {
    Context context;
    private List<Audio> mListBeans;
    private String mAlbumCoverUrl;
    /**
     * Null until setListener is called; row taps are ignored until then.
     */
    private OnItemClickListnener listener;

    public List<Audio> getListBeans() {
        return mListBeans;
    }

    public AlbumDetailListAdapter(Context context, List<Audio> listBeans, String albumCoverUrl) {
        mListBeans = listBeans;
        this.context = context;
        mAlbumCoverUrl = albumCoverUrl;
    }

    @Override
    public AlbumItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_detail_lit_item, parent, false);
        AlbumItemHolder holder = new AlbumItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumItemHolder holder, int position) {
        // Rows are recycled, so every optional view is hidden here first; otherwise a marker shown
        // for an earlier track would remain on this one.
        holder.civItemMoreItemTwoNormal_pay.setVisibility(View.GONE);
        holder.trylisten.setVisibility(View.GONE);
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        holder.ivItemMoreItemTwoCenterTopIcon.setVisibility(View.GONE);
        Audio audio = mListBeans.get(position);
        holder.tvItemMoreItemTwoCenterTopName.setText(audio.getTitle());
        holder.tvItemMoreItemTwoCenterBottomNumber.setText(String.valueOf(getPlayCount(audio.getPlayTimes())));
        // Falls back to the album cover when the track's own image URL is null or empty.
        if (mListBeans.get(position).getImgUrl() != null && !mListBeans.get(position).getImgUrl().equals("") ) {
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(mListBeans.get(position).getImgUrl(), holder.civItemMoreItemTwoNormal, R.drawable.default_im);

        } else {
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumCoverUrl, holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        }
        // Compares the track with the id stored as the one being played; only that row gets the
        // play-state image, the select image and the left highlight.
        if (audio.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            // The animation starts only when the cached playing status is 1; otherwise the
            // drawable stays on its first frame. The cast requires the play-state drawable to be
            // an AnimationDrawable.
            int playing_status = (int) UnisCacheUtils.getResult("playing_status");
            if (playing_status == 1) {
                ((AnimationDrawable) holder.mIvPlayState.getDrawable()).start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        }

        // A non-empty date source is loaded as an image with Glide, center-cropped and without
        // animation, and only then is the icon made visible.
        if (!TextUtils.isEmpty(audio.getDateSource())) {
            RequestOptions options = new RequestOptions();
            options.centerCrop().dontAnimate();
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .load(audio.getDateSource())
                    .apply(options)
                    .into(holder.ivItemMoreItemTwoCenterTopIcon);
            holder.ivItemMoreItemTwoCenterTopIcon.setVisibility(View.VISIBLE);
        }
        // Audition value 2 shows the try-listen view and sets no popup listener here; any other
        // value wires the popup.
        if (audio.getAudition() == 2) {
            holder.trylisten.setVisibility(View.VISIBLE);
        } else {

            setMoreContentListener(audio, holder.llItemMoreContentItemTwoRight);
        }
        // Already paid, or paidContent 2, overrides the check above: the try-listen view is hidden
        // again and the popup is wired even for audition 2.
        if(audio.getAlreadyPaid() == 1||audio.getPaidContent()==2){
            holder.trylisten.setVisibility(View.GONE);
            setMoreContentListener(audio, holder.llItemMoreContentItemTwoRight);
        }
        if(audio.getPaidContent()==1){
            holder.civItemMoreItemTwoNormal_pay.setVisibility(View.VISIBLE);
        }


        // The position reported is the one captured at bind time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    public interface OnItemClickListnener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListnener listener) {
        this.listener = listener;
    }

    /**
     * Opens a non-focusable bottom popup for the tapped track, anchored at the tapped view, with
     * the full adapter list as its play list.
     */
    private void setMoreContentListener(final Audio audio, View view) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowMusicFromBottom popWindow = new PopupWindowMusicFromBottom(context, audio, true);
                popWindow.setPlayList(mListBeans);
                popWindow.setFocusable(false);
                popWindow.showPopupView(v);
                popWindow.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
                    @Override
                    public void clickEventCollect() {
                    }

                    @Override
                    public void clickEventDelCollect() {
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    /**
     * Shortens a play count. Up to 999 it is shown as is. Up to 9999 it becomes k with one
     * truncated decimal: for 1234, 1234/1000 is 1 and 234/100 is 2, giving "1.2k". Up to 9999999
     * it becomes w with one decimal: 56789 gives "5.6w". Anything larger is capped at "1000w+".
     */
    private String getPlayCount(int count) {
        String num;
        if (count <= 999) {
            num = String.valueOf(count);
        } else if (999 < count && count <= 9999) {
            num = String.valueOf(count / 1000) + "." + String.valueOf((count % 1000 / 100)) + "k";
        } else if (9999 < count && count <= 9999999) {
            num = String.valueOf(count / 10000) + "." + String.valueOf((count % 10000 / 1000)) + "w";
        } else if (9999999 < count) {
            num = "1000w+";
        } else {
            num = "0";
        }
        return num;
    }

    class AlbumItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llItemMoreContentItemTwoLeftSelect)
        View llItemMoreContentItemTwoLeftSelect;
        @Bind(R.id.llItemMoreContentItemenable)
        View trylisten;
        @Bind(R.id.llItemMoreContentItemTwoRight)
        LinearLayout llItemMoreContentItemTwoRight;
        @Bind(R.id.civItemMoreItemTwoNormal)
        ImageView civItemMoreItemTwoNormal;//专辑图片
        @Bind(R.id.civItemMoreItemTwoSelect)
        ImageView civItemMoreItemTwoSelect;
        @Bind(R.id.civItemMoreItemTwoNormal_pay)
        CircleImageView civItemMoreItemTwoNormal_pay;
        @Bind(R.id.tvItemMoreItemTwoCenterTopName)
        TextView tvItemMoreItemTwoCenterTopName;//专辑名称
        @Bind(R.id.ivItemMoreItemTwoCenterTopIcon)
        ImageView ivItemMoreItemTwoCenterTopIcon;
        @Bind(R.id.tvItemMoreItemTwoCenterBottomNumber)
        TextView tvItemMoreItemTwoCenterBottomNumber;
        @Bind(R.id.iv_play_state)
        ImageView mIvPlayState;
        @Bind(R.id.album_list_item_layout)
         RelativeLayout layout;

        public AlbumItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
