/*
 * Binds the album fragment's two list views and its indicator line by id from the given source,
 * and clears those fields on unbind. Bind must run before the fragment touches these fields.
 */
package com.altemex.zjrobot.ui.album;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class StoryAlbumCollectionFragment$$ViewBinder<T extends StoryAlbumCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description names the field in the error that findRequiredView raises when the id
    // is absent from the layout.
    target.mLvAlbum = finder.castView(finder.findRequiredView(source, R.id.lv_album, "field 'mLvAlbum'"), R.id.lv_album, "field 'mLvAlbum'");
    target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLvAlbumContent = finder.castView(finder.findRequiredView(source, R.id.lv_album_content, "field 'mLvAlbumContent'"), R.id.lv_album_content, "field 'mLvAlbumContent'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment's view fields are null again, so any code touching them later
    // would fail.
    target.mLvAlbum = null;
    target.mViewLine = null;
    target.mLvAlbumContent = null;
  }
}
