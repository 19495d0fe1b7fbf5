/*
 * Binds the two views of the album detail list fragment by resource id. bind finds each required
 * view in the source, casts it and stores it on the target's fields. unbind clears both fields so
 * the target stops holding the views.
 */
package com.altemex.zjrobot.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class AlbumDetailListFragment$$ViewBinder<T extends com.altemex.zjrobot.ui.content.AlbumDetailListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_detail_irecylerlist, "field 'lvMoreContentItemTwoCenterBootom'");
    target.lvMoreContentItemTwoCenterBootom = finder.castView(view, R.id.album_detail_irecylerlist, "field 'lvMoreContentItemTwoCenterBootom'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'mTvEmptyContent'");
    target.mTvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'mTvEmptyContent'");
  }

  @Override public void unbind(T target) {
    target.lvMoreContentItemTwoCenterBootom = null;
    target.mTvEmptyContent = null;
  }
}
