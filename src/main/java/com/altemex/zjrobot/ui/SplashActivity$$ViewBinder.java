/*
 * Binds SplashActivity's version text view from the layout into mTvVersion and clears that field
 * on unbind; bind fails if the tv_version view is missing.
 */
package com.altemex.zjrobot.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
  }

  @Override public void unbind(T target) {
    target.mTvVersion = null;
  }
}
