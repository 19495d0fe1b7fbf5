/*
 * Binds the FAQ fragment's three layout views into its fields and clears them again. bind looks up
 * each id in the source and casts the view to the field's type. unbind sets all three fields to
 * null so the views are no longer held.
 */
package com.altemex.zjrobot.ui.faq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.altemex.zjrobot.R;

public class FaqUserDefineFragment$$ViewBinder<T extends FaqUserDefineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, naming the quoted field in
    // its message, so a layout without these ids fails at bind time.
    view = (View) finder.findRequiredView(source, R.id.ll_none_faq, "field 'llNoneFaq'");
    target.llNoneFaq = (LinearLayout) finder.castView(view, R.id.ll_none_faq, "field 'llNoneFaq'");
    view = (View) finder.findRequiredView(source, R.id.rv_faq_user_define, "field 'rvFaqUserDefine'");
    target.rvFaqUserDefine = (RecyclerView) finder.castView(view, R.id.rv_faq_user_define, "field 'rvFaqUserDefine'");
    view = (View) finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'");
    target.mXrvRefresh = (XRefreshView) finder.castView(view, R.id.xrv_refresh, "field 'mXrvRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.llNoneFaq = null;
    target.rvFaqUserDefine = null;
    target.mXrvRefresh = null;
  }
}
