/*
 * Binds the book list, empty-state text and refresh container of the book fragment into its
 * fields. bind finds each required id in the source and casts the view to the field's type. unbind
 * sets the three fields back to null.
 */
package com.altemex.zjrobot.ui.geling;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.altemex.zjrobot.R;

public class GeLingChildFragment$$ViewBinder<T extends GeLingChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, so each of these three ids must exist in the
    // fragment's layout.
    view = (View) finder.findRequiredView(source, R.id.geling_recylerlist, "field 'gelingRecylerlist'");
    target.gelingRecylerlist = (RecyclerView) finder.castView(view, R.id.geling_recylerlist, "field 'gelingRecylerlist'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
    target.tvEmptyContent = (TextView) finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
    view = (View) finder.findRequiredView(source, R.id.geling_child_refresh, "field 'refreshView'");
    target.refreshView = (XRefreshView) finder.castView(view, R.id.geling_child_refresh, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's hold on the destroyed views while the fragment
    // object itself lives on.
    target.gelingRecylerlist = null;
    target.tvEmptyContent = null;
    target.refreshView = null;
  }
}
