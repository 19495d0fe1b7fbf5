/*
 * Connects a MeFeedBackFragment to its progress bar and web view by id in bind, failing when
 * either is missing from the layout, and clears both fields in unbind.
 */
package com.altemex.zjrobot.ui.me;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.altemex.zjrobot.R;

public class MeFeedBackFragment$$ViewBinder<T extends MeFeedBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  /**
   * No listeners are set in bind, so clearing the two fields undoes all of it.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
