/*
 * Shows a RecyclerView list of Audio items, each with its title and cover. The item whose audio id
 * matches the stored play id also shows the play-state marks, and its animation starts when the
 * cached playing status is 1. A click on the whole row goes through the adapter's own onClick,
 * which reads the position from the row's tag and passes it to OnItemClickListener. A click on the
 * right-hand area goes to OnClickChildItemListener with that view's id and the bound position.
 */
package com.altemex.zjrobot.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.util.UnisCacheUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.interfaces.OnClickChildItemListener;
import com.altemex.zjrobot.util.GlideCircleTransform;
import com.altemex.zjrobot.util.ImageLoaderUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的收藏列表和最近播放列表Adapter
 */

public class MeCollectAndRecentAdapter extends RecyclerView.Adapter<MeCollectAndRecentAdapter.MeCollectItemViewHolder> implements View.OnClickListener {
    /**
     * The empty list is replaced by the constructor argument, which is kept by reference;
     * getItemCount still allows it to be null.
     */
    private List<Audio> mListAudios = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnClickChildItemListener mOnClickChildItemListener;

    public MeCollectAndRecentAdapter(Context context, List<Audio> listAudios) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListAudios = listAudios;
    }

    public void setMeCollect(boolean isMeCollect) {
    }

    public void setOnClickChildItemListener(OnClickChildItemListener onClickChildItemListener) {
        mOnClickChildItemListener = onClickChildItemListener;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MeCollectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =
                mLayoutInflater.inflate(R.layout.item_my_collect_content_item, parent, false);
        // Every row shares this adapter as its click listener; onClick depends on the position tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        MeCollectItemViewHolder holder = new MeCollectItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MeCollectItemViewHolder holder, final int position) {

        // Rewritten on every bind so a recycled row reports its current position rather than the
        // one it first showed.
        holder.itemView.setTag(position);
        // All play marks are hidden first because a recycled holder may come from the row that was
        // playing; the match below turns them back on for the current item only.
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);

        Audio item = mListAudios.get(position);
        holder.tvItemMoreItemTwoCenterTopName.setText(item.getTitle());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(item.getImgUrl(), holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        // The listener captures the position at bind time, so it stays correct only while the row
        // is rebound after the list changes.
        holder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickChildItemListener != null) {
                    mOnClickChildItemListener.onChildItemClick(view.getId(), position, view);
                } else {
                    Logger.e("mOnClickChildItemListener is empty");
                }
            }
        });
        // Compares the item's id with the id saved as the one being played; only that row gets the
        // marks and the blue play-state drawable.
        if (item.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            // Set before the check below: while not playing, the animation drawable just shows its
            // first frame; the check starts it only when the cached status is 1.
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            // 1 表示正在播放
            if ((Integer) UnisCacheUtils.getResult("playing_status") == 1) {
                ((AnimationDrawable) holder.mIvPlayState.getDrawable()).start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        }
        // Circle-cropped cover, using default_im both while the image loads and when the load
        // fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_im)
                .error(R.drawable.default_im);

        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getImgUrl())
                .apply(options)
                .into(holder.civItemMoreItemTwoNormal);

    }

    @Override
    public int getItemCount() {
        return (mListAudios != null) ? mListAudios.size() : 0;
    }

    /**
     * 内部类
     */
    public class MeCollectItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are filled by ButterKnife from the row layout when the holder is built.
         */
        @Bind(R.id.llItemMoreContentItemTwoLeftSelect)
        View llItemMoreContentItemTwoLeftSelect;
        @Bind(R.id.civItemMoreItemTwoNormal)
        ImageView civItemMoreItemTwoNormal;
        @Bind(R.id.civItemMoreItemTwoSelect)
        ImageView civItemMoreItemTwoSelect;
        @Bind(R.id.tvItemMoreItemTwoCenterTopName)
        TextView tvItemMoreItemTwoCenterTopName;
        @Bind(R.id.ivItemMoreItemTwoCenterTopIcon)
        ImageView ivItemMoreItemTwoCenterTopIcon;
        @Bind(R.id.llItemMoreContentItemTwoRight)
        LinearLayout llItemMoreContentItemTwoRight;
        @Bind(R.id.iv_play_state)
        ImageView mIvPlayState;

        public MeCollectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        //如果设置回调接口，则调用接口方法
        if (mOnItemClickListener != null) {
            // The tag holds the adapter position written at bind time; the cast assumes
            // onBindViewHolder has already run for this row.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
