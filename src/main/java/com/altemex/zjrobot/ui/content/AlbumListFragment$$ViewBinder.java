/*
 * Binds the list view and the empty-content text view of AlbumListFragment by resource id. bind
 * finds each required view in the source and casts it into the target field, and unbind sets both
 * fields back to null.
 */
package com.altemex.zjrobot.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class AlbumListFragment$$ViewBinder<T extends com.altemex.zjrobot.ui.content.AlbumListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvMoreContentItem, "field 'lvMoreContentItem'");
    target.lvMoreContentItem = finder.castView(view, R.id.lvMoreContentItem, "field 'lvMoreContentItem'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'mTvEmptyContent'");
    target.mTvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'mTvEmptyContent'");
  }

  @Override public void unbind(T target) {
    target.lvMoreContentItem = null;
    target.mTvEmptyContent = null;
  }
}
