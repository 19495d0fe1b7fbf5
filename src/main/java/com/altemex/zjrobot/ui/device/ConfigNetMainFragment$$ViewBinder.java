/*
 * Binds the network setup layout's radio buttons, container and two text views into the target's
 * fields. It routes clicks on both text views to onViewClicked.
 */
package com.altemex.zjrobot.ui.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class ConfigNetMainFragment$$ViewBinder<T extends ConfigNetMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail if the layout lacks any of these ids, so every field is
    // non-null after bind.
    view = finder.findRequiredView(source, R.id.rb_use_wifi, "field 'mRbUseWifi'");
    target.mRbUseWifi = finder.castView(view, R.id.rb_use_wifi, "field 'mRbUseWifi'");
    view = finder.findRequiredView(source, R.id.rb_use_ap, "field 'mRbUseAp'");
    target.mRbUseAp = finder.castView(view, R.id.rb_use_ap, "field 'mRbUseAp'");
    view = finder.findRequiredView(source, R.id.fl_config_net, "field 'mFlConfigNet'");
    target.mFlConfigNet = finder.castView(view, R.id.fl_config_net, "field 'mFlConfigNet'");
    view = finder.findRequiredView(source, R.id.rg_switch_mode, "field 'mRgSwitchMode'");
    target.mRgSwitchMode = finder.castView(view, R.id.rg_switch_mode, "field 'mRgSwitchMode'");
    // The same view is both stored in a field and given a listener. The description string names
    // both, so an error message shows which use failed.
    view = finder.findRequiredView(source, R.id.tv_configure_wifi, "field 'mTvConfigureWifi' and method 'onViewClicked'");
    target.mTvConfigureWifi = finder.castView(view, R.id.tv_configure_wifi, "field 'mTvConfigureWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_configure_network_help, "field 'mTvConfigureNetworkHelp' and method 'onViewClicked'");
    target.mTvConfigureNetworkHelp = finder.castView(view, R.id.tv_configure_network_help, "field 'mTvConfigureNetworkHelp'");
    // The Wi-Fi label and the help link share one debounced handler. The target tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mRbUseWifi = null;
    target.mRbUseAp = null;
    target.mFlConfigNet = null;
    target.mRgSwitchMode = null;
    target.mTvConfigureWifi = null;
    target.mTvConfigureNetworkHelp = null;
  }
}
