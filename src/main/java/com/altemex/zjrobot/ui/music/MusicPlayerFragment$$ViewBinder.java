/*
 * Binds the music player screen's layout views to the fields of a MusicPlayerFragment and sends
 * their clicks to its onClick. bind looks up each view by id in source through the ButterKnife
 * Finder, casts it to the field's type and stores it on target. Views that take clicks also get a
 * debouncing listener that forwards to target.onClick. unbind later sets every field that bind
 * filled back to null, so the fragment must not use those fields after unbinding.
 */
package com.altemex.zjrobot.ui.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.view.loadview.AVLoadingIndicatorView;

/**
 * The type bound T is any MusicPlayerFragment subclass, so the same binder serves subclasses that
 * keep these package-visible fields.
 */
public class MusicPlayerFragment$$ViewBinder<T extends MusicPlayerFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated view tree, with source as the root that the finder searches. Each step
   * uses the same pattern: find the required view, cast and store it, then attach a click
   * forwarder if the field also has a click method. The order of steps does not matter for the
   * result, but every id must exist in the layout or binding stops at the first one that is
   * absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each click listener is attached to the view
    // found just above it and never to a later one.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // in the layout. The text "field ... and method 'onClick'" names both uses of this view in
    // that message.
    view = finder.findRequiredView(source, R.id.rl_select_device, "field 'mRlSelectDevice' and method 'onClick'");
    // castView turns the plain View into the declared field type, here a RelativeLayout. If the
    // layout uses a different widget class for this id, the cast fails and the description string
    // identifies the field.
    target.mRlSelectDevice = finder.castView(view, R.id.rl_select_device, "field 'mRlSelectDevice'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // handled click. A fast double tap on a control therefore reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // Every clickable view forwards to the same target.onClick, which tells the controls apart
        // by view id. Adding a new clickable view therefore also needs a matching case in that
        // switch.
        target.onClick(clicked);
      }
    });
    // The title text view only receives text and takes no click handler, so no listener is
    // attached here.
    view = finder.findRequiredView(source, R.id.tv_music_title, "field 'mTvMusicTitle'");
    target.mTvMusicTitle = finder.castView(view, R.id.tv_music_title, "field 'mTvMusicTitle'");
    view = finder.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onClick'");
    target.mIvMode = finder.castView(view, R.id.iv_mode, "field 'mIvMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cover image views are bound only so the fragment can load album art into them. They are
    // not clickable.
    view = finder.findRequiredView(source, R.id.iv_music_cover, "field 'mIvMusicCover'");
    target.mIvMusicCover = finder.castView(view, R.id.iv_music_cover, "field 'mIvMusicCover'");
    view = finder.findRequiredView(source, R.id.tv_music_player_collection, "field 'mTvMusicPlayerCollection' and method 'onClick'");
    target.mTvMusicPlayerCollection = finder.castView(view, R.id.tv_music_player_collection, "field 'mTvMusicPlayerCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_player_lock, "field 'mTvMusicPlayerLock' and method 'onClick'");
    target.mTvMusicPlayerLock = finder.castView(view, R.id.tv_music_player_lock, "field 'mTvMusicPlayerLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_player_sleeping, "field 'mTvMusicPlayerSleeping' and method 'onClick'");
    target.mTvMusicPlayerSleeping = finder.castView(view, R.id.tv_music_player_sleeping, "field 'mTvMusicPlayerSleeping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_player_volume, "field 'mTvMusicPlayerVolume' and method 'onClick'");
    target.mTvMusicPlayerVolume = finder.castView(view, R.id.tv_music_player_volume, "field 'mTvMusicPlayerVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_surplus_time, "field 'mTvSurplusTime'");
    target.mTvSurplusTime = finder.castView(view, R.id.tv_surplus_time, "field 'mTvSurplusTime'");
    // The field name iv_list follows the fragment's field exactly, because the binder assigns the
    // field by that name.
    view = finder.findRequiredView(source, R.id.iv_list, "field 'iv_list' and method 'onClick'");
    target.iv_list = finder.castView(view, R.id.iv_list, "field 'iv_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_music_cover_in, "field 'mIvMusicCoverIn'");
    target.mIvMusicCoverIn = finder.castView(view, R.id.iv_music_cover_in, "field 'mIvMusicCoverIn'");
    view = finder.findRequiredView(source, R.id.iv_music_cover_center, "field 'mIvMusicCoverCenter'");
    target.mIvMusicCoverCenter = finder.castView(view, R.id.iv_music_cover_center, "field 'mIvMusicCoverCenter'");
    view = finder.findRequiredView(source, R.id.tv_all_time, "field 'mTvAllTime'");
    target.mTvAllTime = finder.castView(view, R.id.tv_all_time, "field 'mTvAllTime'");
    view = finder.findRequiredView(source, R.id.tv_music_player_timing, "field 'mTvMusicPlayerTiming' and method 'onClick'");
    target.mTvMusicPlayerTiming = finder.castView(view, R.id.tv_music_player_timing, "field 'mTvMusicPlayerTiming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_music_progress, "field 'mRlMusicProgress'");
    target.mRlMusicProgress = finder.castView(view, R.id.rl_music_progress, "field 'mRlMusicProgress'");
    // The wave view is cast to AVLoadingIndicatorView. The fragment installs its progress
    // indicator on it after binding.
    view = finder.findRequiredView(source, R.id.alv_wave, "field 'mAlvWave'");
    target.mAlvWave = finder.castView(view, R.id.alv_wave, "field 'mAlvWave'");
    view = finder.findRequiredView(source, R.id.tv_music_player_uncollect, "field 'mTvMusicPlayerUncollect' and method 'onClick'");
    target.mTvMusicPlayerUncollect = finder.castView(view, R.id.tv_music_player_uncollect, "field 'mTvMusicPlayerUncollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onClick'");
    target.mIvPause = finder.castView(view, R.id.iv_pause, "field 'mIvPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_music_back, "field 'ivMusicBack'");
    target.ivMusicBack = finder.castView(view, R.id.iv_music_back, "field 'ivMusicBack'");
    view = finder.findRequiredView(source, R.id.ll_music_back, "field 'llMusicBack' and method 'onClick'");
    target.llMusicBack = finder.castView(view, R.id.ll_music_back, "field 'llMusicBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select_device, "field 'ivSelectDevice'");
    target.ivSelectDevice = finder.castView(view, R.id.iv_select_device, "field 'ivSelectDevice'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.iv_music_icon, "field 'ivMusicIcon'");
    target.ivMusicIcon = finder.castView(view, R.id.iv_music_icon, "field 'ivMusicIcon'");
    // The field is declared as a plain View, so no cast is needed. The found view is assigned to
    // it directly.
    view = finder.findRequiredView(source, R.id.view_progress_bg, "field 'viewProgressBg'");
    target.viewProgressBg = view;
    view = finder.findRequiredView(source, R.id.ll_cover_layout, "field 'llCoverLayout'");
    target.llCoverLayout = finder.castView(view, R.id.ll_cover_layout, "field 'llCoverLayout'");
    view = finder.findRequiredView(source, R.id.ll_volume, "field 'llVolume' and method 'onClick'");
    target.llVolume = finder.castView(view, R.id.ll_volume, "field 'llVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onClick'");
    target.ivPre = finder.castView(view, R.id.iv_pre, "field 'ivPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This is the last lookup. After it returns, all fields in the list are non-null, and the
    // fragment's initView may use them.
    view = finder.findRequiredView(source, R.id.rl_control, "field 'rlControl'");
    target.rlControl = finder.castView(view, R.id.rl_control, "field 'rlControl'");
  }

  /**
   * Clears every reference that bind set, so the fragment no longer holds views from a destroyed
   * layout. The click listeners stay on the views themselves and are dropped along with them.
   */
  @Override public void unbind(T target) {
    target.mRlSelectDevice = null;
    target.mTvMusicTitle = null;
    target.mIvMode = null;
    target.mIvMusicCover = null;
    target.mTvMusicPlayerCollection = null;
    target.mTvMusicPlayerLock = null;
    target.mTvMusicPlayerSleeping = null;
    target.mTvMusicPlayerVolume = null;
    target.mTvSurplusTime = null;
    target.iv_list = null;
    target.iv_play = null;
    target.mIvMusicCoverIn = null;
    target.mIvMusicCoverCenter = null;
    target.mTvAllTime = null;
    target.mTvMusicPlayerTiming = null;
    target.mRlMusicProgress = null;
    target.mAlvWave = null;
    target.mTvMusicPlayerUncollect = null;
    target.mIvPause = null;
    target.ivMusicBack = null;
    target.llMusicBack = null;
    target.ivSelectDevice = null;
    target.rlHead = null;
    target.ivMusicIcon = null;
    target.viewProgressBg = null;
    target.llCoverLayout = null;
    target.llVolume = null;
    target.llBottom = null;
    target.ivPre = null;
    target.ivNext = null;
    target.rlControl = null;
  }
}
