/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and sends taps on
 * the back icon and on the pull row to onViewClicked. unbind clears the same ten fields. bind has
 * to run after inflation, because every lookup is required.
 */
package com.altemex.zjrobot.ui.geling;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class GelingContentMainFragment$$ViewBinder<T extends GelingContentMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, which fails with the given description if the id
    // is missing from source. castView then converts the view to the type the field declares.
    view = finder.findRequiredView(source, R.id.rlvClassTitleContent, "field 'rlvClassTitleContent'");
    target.rlvClassTitleContent = finder.castView(view, R.id.rlvClassTitleContent, "field 'rlvClassTitleContent'");
    view = finder.findRequiredView(source, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
    target.rlvClassificationGrade = finder.castView(view, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
    view = finder.findRequiredView(source, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
    target.rlvClassificationVersion = finder.castView(view, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
    view = finder.findRequiredView(source, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
    target.rlvClassificationTerm = finder.castView(view, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
    view = finder.findRequiredView(source, R.id.rlvClassContent, "field 'rlvClassContent'");
    target.rlvClassContent = finder.castView(view, R.id.rlvClassContent, "field 'rlvClassContent'");
    view = finder.findRequiredView(source, R.id.llGLClassification, "field 'llGLClassification'");
    target.llGLClassification = finder.castView(view, R.id.llGLClassification, "field 'llGLClassification'");
    view = finder.findRequiredView(source, R.id.imgGLPull, "field 'imgGLPull'");
    target.imgGLPull = finder.castView(view, R.id.imgGLPull, "field 'imgGLPull'");
    // The local view is reused for the listener set just below, so the listener must be attached
    // before the next lookup overwrites view.
    view = finder.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onViewClicked'");
    target.llGLPull = finder.castView(view, R.id.llGLPull, "field 'llGLPull'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'");
    target.tv_empty_content = finder.castView(view, R.id.tv_empty_content, "field 'tv_empty_content'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the fragment let go of its views after the layout is gone; bind
    // must run again before any of these fields is read.
    target.rlvClassTitleContent = null;
    target.rlvClassificationGrade = null;
    target.rlvClassificationVersion = null;
    target.rlvClassificationTerm = null;
    target.rlvClassContent = null;
    target.llGLClassification = null;
    target.imgGLPull = null;
    target.llGLPull = null;
    target.tv_empty_content = null;
    target.iv_back = null;
  }
}
