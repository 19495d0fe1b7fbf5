/*
 * Binds the content search list and its refresh view to the fragment's fields, failing when either
 * id is absent from the layout, and nulls both fields on unbind.
 */
package com.altemex.zjrobot.ui.search;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.altemex.zjrobot.R;

public class SearchContentResultFragment$$ViewBinder<T extends SearchContentResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content_list, "field 'mLvContentList'");
    target.mLvContentList = finder.castView(view, R.id.lv_content_list, "field 'mLvContentList'");
    view = finder.findRequiredView(source, R.id.xrv_view, "field 'mXrvView'");
    target.mXrvView = finder.castView(view, R.id.xrv_view, "field 'mXrvView'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so both fields are null
   * once the view is gone.
   */
  @Override public void unbind(T target) {
    target.mLvContentList = null;
    target.mXrvView = null;
  }
}
