/*
 * Binds the three start-screen buttons to StartActivity's fields when ButterKnife.bind runs, and
 * nulls them in unbind. No click listeners are set here; StartActivity attaches them itself in
 * initView.
 */
package com.altemex.zjrobot.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if activity_start has no view with the id.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.btn_new_user_register, "field 'btn_new_user_register'");
    target.btn_new_user_register = finder.castView(view, R.id.btn_new_user_register, "field 'btn_new_user_register'");
    view = finder.findRequiredView(source, R.id.btn_device_distribution_network, "field 'btn_device_distribution_network'");
    target.btn_device_distribution_network = finder.castView(view, R.id.btn_device_distribution_network, "field 'btn_device_distribution_network'");
  }

  /**
   * Must clear the same fields bind sets.
   */
  @Override public void unbind(T target) {
    target.btn_login = null;
    target.btn_new_user_register = null;
    target.btn_device_distribution_network = null;
  }
}
