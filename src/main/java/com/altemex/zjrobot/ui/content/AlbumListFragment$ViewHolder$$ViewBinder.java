/*
 * Fills the six view fields of an AlbumListFragment row holder from an inflated row. bind finds
 * each required view by id in the source, casts it to the field's declared type and assigns it,
 * and unbind nulls every one of those fields.
 */
package com.altemex.zjrobot.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class AlbumListFragment$ViewHolder$$ViewBinder<T extends com.altemex.zjrobot.ui.content.AlbumListFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view variable is reused for each lookup; the text passed with every id names the field,
    // so a missing or wrongly typed view is reported against that field.
    View view;
    view = finder.findRequiredView(source, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'");
    target.ivItemMoreContentItemLeft = finder.castView(view, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'");
    view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'");
    target.tvItemMoreContentItemCenterTop = finder.castView(view, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'");
    view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterLeft, "field 'tvItemMoreContentItemCenterLeft'");
    target.tvItemMoreContentItemCenterLeft = finder.castView(view, R.id.tvItemMoreContentItemCenterLeft, "field 'tvItemMoreContentItemCenterLeft'");
    view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterRight, "field 'tvItemMoreContentItemCenterRight'");
    target.tvItemMoreContentItemCenterRight = finder.castView(view, R.id.tvItemMoreContentItemCenterRight, "field 'tvItemMoreContentItemCenterRight'");
    view = finder.findRequiredView(source, R.id.ivItemMoreContentItemBack, "field 'ivItemMoreContentItemBack'");
    target.ivItemMoreContentItemBack = finder.castView(view, R.id.ivItemMoreContentItemBack, "field 'ivItemMoreContentItemBack'");
    // The pay badge is bound like the other views, so the row layout must contain it or binding
    // fails.
    view = finder.findRequiredView(source, R.id.ivItemMoreContentItemLeft_pay, "field 'ivItemMoreContentItemLeft_pay'");
    target.ivItemMoreContentItemLeft_pay = finder.castView(view, R.id.ivItemMoreContentItemLeft_pay, "field 'ivItemMoreContentItemLeft_pay'");
  }

  /**
   * Clearing these fields means the holder no longer references the row's views once unbinding
   * runs.
   */
  @Override public void unbind(T target) {
    target.ivItemMoreContentItemLeft = null;
    target.tvItemMoreContentItemCenterTop = null;
    target.tvItemMoreContentItemCenterLeft = null;
    target.tvItemMoreContentItemCenterRight = null;
    target.ivItemMoreContentItemBack = null;
    target.ivItemMoreContentItemLeft_pay = null;
  }
}
