/*
 * Binds the group-name field, the clear icon and the create button by id, and routes clicks on the
 * icon and the button to the fragment's onViewClicked. Unbind nulls the three fields. Both click
 * paths share one handler, which tells them apart by view id.
 */
package com.altemex.zjrobot.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class ChatCreateGroupFragment$$ViewBinder<T extends ChatCreateGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEtGroupName = finder.castView(finder.findRequiredView(source, R.id.et_group_name, "field 'mEtGroupName'"), R.id.et_group_name, "field 'mEtGroupName'");
    View view;
    // The view found here serves both as the field value and as the click target, so the field and
    // the listener always refer to the same widget.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    // The debouncing listener drops rapid repeated taps before forwarding the click to
    // onViewClicked, which keeps one tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views, which still
    // reference the target.
    target.mEtGroupName = null;
    target.mIvDelete = null;
    target.mBtnCreate = null;
  }
}
