/*
 * Binds three views from the album search layout to the fragment's fields and clears them again on
 * unbind. Each lookup is required, so bind fails when the layout lacks one of the ids, and the
 * quoted field name is used in that error.
 */
package com.altemex.zjrobot.ui.search;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.altemex.zjrobot.R;

public class SearchAlbumResultFragment$$ViewBinder<T extends SearchAlbumResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_alarm_content, "field 'mLvAlarmContent'");
    target.mLvAlarmContent = finder.castView(view, R.id.lv_alarm_content, "field 'mLvAlarmContent'");
    view = finder.findRequiredView(source, R.id.xrv_view, "field 'mXrvView'");
    target.mXrvView = finder.castView(view, R.id.xrv_view, "field 'mXrvView'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.tv_empty_content, "field 'nodata'");
  }

  /**
   * After this the fields read null, so the views can be released once the fragment's view is
   * gone.
   */
  @Override public void unbind(T target) {
    target.mLvAlarmContent = null;
    target.mXrvView = null;
    target.nodata = null;
  }
}
