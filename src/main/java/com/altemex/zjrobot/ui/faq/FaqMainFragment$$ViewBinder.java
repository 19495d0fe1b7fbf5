/*
 * Binds FaqMainFragment's tab strip and pager fields by id from the inflated view and throws if
 * either id is missing. unbind clears both fields, and no click handlers are attached.
 */
package com.altemex.zjrobot.ui.faq;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class FaqMainFragment$$ViewBinder<T extends FaqMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_faq_tab, "field 'tlFaqTab'");
    target.tlFaqTab = finder.castView(view, R.id.tl_faq_tab, "field 'tlFaqTab'");
    view = finder.findRequiredView(source, R.id.vp_faq, "field 'vpFaq'");
    target.vpFaq = finder.castView(view, R.id.vp_faq, "field 'vpFaq'");
  }

  @Override
  public void unbind(T target) {
    target.tlFaqTab = null;
    target.vpFaq = null;
  }
}
