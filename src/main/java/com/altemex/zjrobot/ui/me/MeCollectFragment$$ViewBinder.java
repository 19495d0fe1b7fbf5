/*
 * Connects a MeCollectFragment to the views of its layout. bind looks up each view by id in the
 * source, casts it into the matching fragment field, and hooks the back arrow and the device
 * status area to the fragment's onViewClicked. unbind clears those fields again. bind must run
 * once the layout exists and before the fragment reads any of these fields.
 */
package com.altemex.zjrobot.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.altemex.zjrobot.R;

public class MeCollectFragment$$ViewBinder<T extends MeCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so every view bound here must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_device_status, "field 'iv_device_status'");
    target.iv_device_status = finder.castView(view, R.id.iv_device_status, "field 'iv_device_status'");
    view = finder.findRequiredView(source, R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'");
    target.rlvMeCollectMain = finder.castView(view, R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'");
    // iv_back is both stored in a field and given the click handler, so the same lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
    // re-enables it, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'");
    target.tv_empty_content = finder.castView(view, R.id.tv_empty_content, "field 'tv_empty_content'");
    view = finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'");
    target.mXrvRefresh = finder.castView(view, R.id.xrv_refresh, "field 'mXrvRefresh'");
    // rl_device_status is only wired to clicks; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.rl_device_status, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.iv_device_status = null;
    target.rlvMeCollectMain = null;
    target.iv_back = null;
    target.tv_empty_content = null;
    target.mXrvRefresh = null;
  }
}
