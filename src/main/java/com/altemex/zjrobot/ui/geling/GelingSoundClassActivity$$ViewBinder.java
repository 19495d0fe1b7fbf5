/*
 * Binds the activity's view fields and click handlers for ButterKnife. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. The back arrow,
 * the device status row and the filter pull row also get a debouncing listener that forwards to
 * the target's onClick. unbind later clears the same fourteen fields.
 */
package com.altemex.zjrobot.ui.geling;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class GelingSoundClassActivity$$ViewBinder<T extends GelingSoundClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries the quoted description if the id is not in
    // the layout, so every id here must exist in the activity's view. The same View is used for
    // the cast and for the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // on back does not run onClick twice. The clicked view is passed on so onClick can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one expression, without the shared
    // view local.
    target.ivDeviceStatus = finder.castView(finder.findRequiredView(source, R.id.iv_device_status, "field 'ivDeviceStatus'"), R.id.iv_device_status, "field 'ivDeviceStatus'");
    view = finder.findRequiredView(source, R.id.rl_device_status, "field 'rlDeviceStatus' and method 'onClick'");
    target.rlDeviceStatus = finder.castView(view, R.id.rl_device_status, "field 'rlDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMeBabyTitle = finder.castView(finder.findRequiredView(source, R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'"), R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'");
    target.gelingTab = finder.castView(finder.findRequiredView(source, R.id.geling_tab, "field 'gelingTab'"), R.id.geling_tab, "field 'gelingTab'");
    target.imgGLPull = finder.castView(finder.findRequiredView(source, R.id.imgGLPull, "field 'imgGLPull'"), R.id.imgGLPull, "field 'imgGLPull'");
    view = finder.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onClick'");
    target.llGLPull = finder.castView(view, R.id.llGLPull, "field 'llGLPull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gelingTabLayout = finder.castView(finder.findRequiredView(source, R.id.geling_tab_layout, "field 'gelingTabLayout'"), R.id.geling_tab_layout, "field 'gelingTabLayout'");
    target.gelingGradeFilter = finder.castView(finder.findRequiredView(source, R.id.geling_grade_filter, "field 'gelingGradeFilter'"), R.id.geling_grade_filter, "field 'gelingGradeFilter'");
    target.gelingVersionFilter = finder.castView(finder.findRequiredView(source, R.id.geling_version_filter, "field 'gelingVersionFilter'"), R.id.geling_version_filter, "field 'gelingVersionFilter'");
    target.gelingTermFilter = finder.castView(finder.findRequiredView(source, R.id.geling_term_filter, "field 'gelingTermFilter'"), R.id.geling_term_filter, "field 'gelingTermFilter'");
    target.gelingFilterLayout = finder.castView(finder.findRequiredView(source, R.id.geling_filter_layout, "field 'gelingFilterLayout'"), R.id.geling_filter_layout, "field 'gelingFilterLayout'");
    target.gelingPager = finder.castView(finder.findRequiredView(source, R.id.geling_pager, "field 'gelingPager'"), R.id.geling_pager, "field 'gelingPager'");
    // The field name nodata differs from the id tv_empty_content; the description string names the
    // field, so a failed lookup or cast points to it.
    target.nodata = finder.castView(finder.findRequiredView(source, R.id.tv_empty_content, "field 'nodata'"), R.id.tv_empty_content, "field 'nodata'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind are not removed.
    target.ivBack = null;
    target.ivDeviceStatus = null;
    target.rlDeviceStatus = null;
    target.rlMeBabyTitle = null;
    target.gelingTab = null;
    target.imgGLPull = null;
    target.llGLPull = null;
    target.gelingTabLayout = null;
    target.gelingGradeFilter = null;
    target.gelingVersionFilter = null;
    target.gelingTermFilter = null;
    target.gelingFilterLayout = null;
    target.gelingPager = null;
    target.nodata = null;
  }
}
