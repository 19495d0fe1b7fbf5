/*
 * Connects the fragment's layout to its fields and click handler by resource id. bind looks up
 * each of the sixteen views in source, casts it to its field's type and stores it in target. The
 * button, the show-password icon and the expand and fold icons each get a listener that forwards
 * to target.onClick. unbind sets the same sixteen fields back to null. ButterKnife calls both
 * methods, and the fragment triggers unbind from onDestroyView.
 */
package com.altemex.zjrobot.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class ConfigureWifiFragment$$ViewBinder<T extends ConfigureWifiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, naming the quoted field, if the id is missing from source.
   * castView fails with the same text if the view's type does not match the field. A broken layout
   * therefore shows up here with the field name, not later as a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused for every lookup. Each listener is attached right after its
    // cast, before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.et_wifi_name, "field 'mEtWifiName'");
    target.mEtWifiName = finder.castView(view, R.id.et_wifi_name, "field 'mEtWifiName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.lv_wifi_list, "field 'mLvWifiList'");
    target.mLvWifiList = finder.castView(view, R.id.lv_wifi_list, "field 'mLvWifiList'");
    view = finder.findRequiredView(source, R.id.tv_wifi_input_expand, "field 'mTvWifiInput'");
    target.mTvWifiInput = finder.castView(view, R.id.tv_wifi_input_expand, "field 'mTvWifiInput'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'mLlInput'");
    target.mLlInput = finder.castView(view, R.id.ll_input, "field 'mLlInput'");
    view = finder.findRequiredView(source, R.id.btn_configure_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_configure_next, "field 'mBtnNext'");
    // The listener passes the clicked view to target.onClick, which chooses the action from the
    // view id. ButterKnife's debouncing ignores further clicks until the main thread re-enables
    // them, so a fast double tap acts once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_configure_ssid_expand, "field 'mRlExpand'");
    target.mRlExpand = finder.castView(view, R.id.rl_configure_ssid_expand, "field 'mRlExpand'");
    view = finder.findRequiredView(source, R.id.tv_wifi_name, "field 'mTvWifiName'");
    target.mTvWifiName = finder.castView(view, R.id.tv_wifi_name, "field 'mTvWifiName'");
    // The expand and fold icons open and close the network list through the same onClick dispatch
    // as the Next button.
    view = finder.findRequiredView(source, R.id.iv_wifi_expand, "field 'mIvWifiExpand' and method 'onClick'");
    target.mIvWifiExpand = finder.castView(view, R.id.iv_wifi_expand, "field 'mIvWifiExpand'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
    target.mRlConfigureSsid = finder.castView(view, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
    target.mTvPassword = finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
    view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'mBtnShowPasswd' and method 'onClick'");
    target.mBtnShowPasswd = finder.castView(view, R.id.btn_show_passwd, "field 'mBtnShowPasswd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
    target.mRlConfigurePassword = finder.castView(view, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
    view = finder.findRequiredView(source, R.id.tv_wifi_name_expand, "field 'mTvWifiNameExpand'");
    target.mTvWifiNameExpand = finder.castView(view, R.id.tv_wifi_name_expand, "field 'mTvWifiNameExpand'");
    view = finder.findRequiredView(source, R.id.iv_wifi_fold, "field 'mIvWifiFold' and method 'onClick'");
    target.mIvWifiFold = finder.castView(view, R.id.iv_wifi_fold, "field 'mIvWifiFold'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wifi_input_choose, "field 'mTvWifiInputChoose'");
    target.mTvWifiInputChoose = finder.castView(view, R.id.tv_wifi_input_choose, "field 'mTvWifiInputChoose'");
  }

  /**
   * Clears exactly the fields bind set. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mEtWifiName = null;
    target.mEtPassword = null;
    target.mLvWifiList = null;
    target.mTvWifiInput = null;
    target.mLlInput = null;
    target.mBtnNext = null;
    target.mRlExpand = null;
    target.mTvWifiName = null;
    target.mIvWifiExpand = null;
    target.mRlConfigureSsid = null;
    target.mTvPassword = null;
    target.mBtnShowPasswd = null;
    target.mRlConfigurePassword = null;
    target.mTvWifiNameExpand = null;
    target.mIvWifiFold = null;
    target.mTvWifiInputChoose = null;
  }
}
