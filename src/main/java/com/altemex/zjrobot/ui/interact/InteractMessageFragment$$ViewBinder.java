/*
 * Looks up the fragment's refresh container, empty-state text and message list by resource id and
 * assigns them to its fields on bind, then sets the same three fields back to null on unbind.
 */
package com.altemex.zjrobot.ui.interact;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class InteractMessageFragment$$ViewBinder<T extends InteractMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is absent from the inflated
    // layout, so each of these views must exist.
    target.mCustomView = finder.castView(finder.findRequiredView(source, R.id.custom_view, "field 'mCustomView'"), R.id.custom_view, "field 'mCustomView'");
    target.tvEmptyContent = finder.castView(finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'"), R.id.tv_empty_content, "field 'tvEmptyContent'");
    target.mLlMessageList = finder.castView(finder.findRequiredView(source, R.id.ll_message_list, "field 'mLlMessageList'"), R.id.ll_message_list, "field 'mLlMessageList'");
  }

  @Override public void unbind(T target) {
    target.mCustomView = null;
    target.tvEmptyContent = null;
    target.mLlMessageList = null;
  }
}
