/*
 * Wires the FAQ edit fragment's views to its fields and clicks. bind looks up each view by id in
 * source and stores it on target. For the two content rows, the two add rows and the delete
 * button, it attaches a debouncing listener that forwards the click to target.onViewClicked.
 * unbind clears the same seven fields. bind must run after the layout is inflated, because every
 * lookup is required.
 */
package com.altemex.zjrobot.ui.faq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class FaqEditContentFragment$$ViewBinder<T extends FaqEditContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, so a layout
    // missing any of these ids stops binding here. The description string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_faq_question, "field 'tvFaqQuestion'");
    target.tvFaqQuestion = finder.castView(view, R.id.tv_faq_question, "field 'tvFaqQuestion'");
    view = finder.findRequiredView(source, R.id.rl_faq_question, "field 'rlFaqQuestion' and method 'onViewClicked'");
    target.rlFaqQuestion = finder.castView(view, R.id.rl_faq_question, "field 'rlFaqQuestion'");
    // The listener goes on the view that was just found, which is the same object stored in the
    // field. DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_faq_answer, "field 'tvFaqAnswer'");
    target.tvFaqAnswer = finder.castView(view, R.id.tv_faq_answer, "field 'tvFaqAnswer'");
    view = finder.findRequiredView(source, R.id.rl_faq_answer, "field 'rlFaqAnswer' and method 'onViewClicked'");
    target.rlFaqAnswer = finder.castView(view, R.id.rl_faq_answer, "field 'rlFaqAnswer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_question, "field 'rlAddQuestion' and method 'onViewClicked'");
    target.rlAddQuestion = finder.castView(view, R.id.rl_add_question, "field 'rlAddQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_answer, "field 'rlAddAnswer' and method 'onViewClicked'");
    target.rlAddAnswer = finder.castView(view, R.id.rl_add_answer, "field 'rlAddAnswer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_faq_delete_question, "field 'btnFaqDeleteQuestion' and method 'onViewClicked'");
    target.btnFaqDeleteQuestion = finder.castView(view, R.id.btn_faq_delete_question, "field 'btnFaqDeleteQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvFaqQuestion = null;
    target.rlFaqQuestion = null;
    target.tvFaqAnswer = null;
    target.rlFaqAnswer = null;
    target.rlAddQuestion = null;
    target.rlAddAnswer = null;
    target.btnFaqDeleteQuestion = null;
  }
}
