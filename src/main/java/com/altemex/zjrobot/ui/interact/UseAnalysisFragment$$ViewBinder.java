/*
 * Assigns the fragment's progress bar and web view fields from the layout by id on bind, requiring
 * both views to exist, and sets both back to null on unbind.
 */
package com.altemex.zjrobot.ui.interact;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class UseAnalysisFragment$$ViewBinder<T extends UseAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
