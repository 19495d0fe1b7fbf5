/*
 * Connects the views of a ChatScanQrCodeFragment to its fields and clears them again. bind looks
 * up each view by id in source, casts it to the field's type and stores it on the target. The two
 * clickable views, btn_create and ll_add_group, also get a listener that forwards to
 * onViewClicked. unbind nulls the same nine fields so the fragment keeps no view references once
 * its layout is gone.
 */
package com.altemex.zjrobot.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class ChatScanQrCodeFragment$$ViewBinder<T extends ChatScanQrCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying this description text if the layout has no view
    // with the id, so a renamed or removed id fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.fl_zxing_container, "field 'mFlZxingContainer'");
    target.mFlZxingContainer = finder.castView(view, R.id.fl_zxing_container, "field 'mFlZxingContainer'");
    view = finder.findRequiredView(source, R.id.iv_group_image, "field 'mIvGroupImage'");
    target.mIvGroupImage = finder.castView(view, R.id.iv_group_image, "field 'mIvGroupImage'");
    view = finder.findRequiredView(source, R.id.iv_group_name, "field 'mIvGroupName'");
    target.mIvGroupName = finder.castView(view, R.id.iv_group_name, "field 'mIvGroupName'");
    // The description names both the field and the method because this one view serves as the
    // bound field and as the click source.
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one is
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_group, "field 'mLlAddGroup' and method 'onViewClicked'");
    target.mLlAddGroup = finder.castView(view, R.id.ll_add_group, "field 'mLlAddGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo'");
    target.mRlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'");
    view = finder.findRequiredView(source, R.id.iv_loading_view, "field 'mIvLoadingView'");
    target.mIvLoadingView = finder.castView(view, R.id.iv_loading_view, "field 'mIvLoadingView'");
    view = finder.findRequiredView(source, R.id.tv_loading_text, "field 'mTvLoadingText'");
    target.mTvLoadingText = finder.castView(view, R.id.tv_loading_text, "field 'mTvLoadingText'");
    view = finder.findRequiredView(source, R.id.rl_loading_view, "field 'mRlLoadingView'");
    target.mRlLoadingView = finder.castView(view, R.id.rl_loading_view, "field 'mRlLoadingView'");
  }

  /**
   * Clears exactly the fields bind sets; a view added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.mFlZxingContainer = null;
    target.mIvGroupImage = null;
    target.mIvGroupName = null;
    target.mBtnCreate = null;
    target.mLlAddGroup = null;
    target.mRlUserInfo = null;
    target.mIvLoadingView = null;
    target.mTvLoadingText = null;
    target.mRlLoadingView = null;
  }
}
