/*
 * Connects GeLingFragment's annotated fields and its click handler to the inflated layout. bind
 * looks up each view id on the source, casts the view to the field's type and stores it, then
 * routes clicks on three views to the fragment's single onclick method. unbind later drops the
 * stored view references. bind has to run after the layout exists, because every lookup is a
 * required one.
 */
package com.altemex.zjrobot.ui.geling;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class GeLingFragment$$ViewBinder<T extends GeLingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout change that drops an id shows up at bind time rather than later.
    target.gelingTab = finder.castView((View) finder.findRequiredView(source, R.id.geling_tab, "field 'gelingTab'"), R.id.geling_tab, "field 'gelingTab'");
    target.imgGLPull = finder.castView((View) finder.findRequiredView(source, R.id.imgGLPull, "field 'imgGLPull'"), R.id.imgGLPull, "field 'imgGLPull'");
    View view;
    // llGLPull is both a bound field and a click target, so one lookup serves both the cast and
    // the listener.
    view = (View) finder.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onclick'");
    target.llGLPull = finder.castView(view, R.id.llGLPull, "field 'llGLPull'");
    // DebouncingOnClickListener drops taps that follow too closely on an accepted one, so a quick
    // double tap runs onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.gelingPager = finder.castView((View) finder.findRequiredView(source, R.id.geling_pager, "field 'gelingPager'"), R.id.geling_pager, "field 'gelingPager'");
    target.gelingTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.geling_tab_layout, "field 'gelingTabLayout'"), R.id.geling_tab_layout, "field 'gelingTabLayout'");
    target.rlvClassificationGrade = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'"), R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
    target.rlvClassificationVersion = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'"), R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
    target.rlvClassificationTerm = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'"), R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
    target.llGLClassification = finder.castView((View) finder.findRequiredView(source, R.id.llGLClassification, "field 'llGLClassification'"), R.id.llGLClassification, "field 'llGLClassification'");
    // rl_device_status and iv_back are only click targets, so each gets a listener but no field.
    view = (View) finder.findRequiredView(source, R.id.rl_device_status, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  /**
   * Only the field references are cleared here, and the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.gelingTab = null;
    target.imgGLPull = null;
    target.llGLPull = null;
    target.gelingPager = null;
    target.gelingTabLayout = null;
    target.rlvClassificationGrade = null;
    target.rlvClassificationVersion = null;
    target.rlvClassificationTerm = null;
    target.llGLClassification = null;
  }
}
