/*
 * Connects the fragment to its inflated layout. bind looks up twelve views by id inside source
 * through the finder, casts each one to the type of the matching fragment field and stores it
 * there. Five of those views also get a click listener that forwards to the fragment's
 * onViewClicked. unbind sets the same twelve fields back to null. bind must run after the layout
 * exists, since a view absent from source makes the lookup fail, and the fragment's fields must
 * stay non-private in this package because they are assigned directly from here.
 */
package com.altemex.zjrobot.ui.ximalaya;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

/**
 * The type bound lets bind and unbind write XimalayaFragment's fields and call onViewClicked on
 * target without casts.
 */
public class XimalayaFragment$$ViewBinder<T extends com.altemex.zjrobot.ui.ximalaya.XimalayaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is not in source, and the
    // description string goes into that error message; the same view object then receives the
    // click listener below.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one, so a quick double tap calls onViewClicked once; each listener passes
    // the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_device_status, "field 'ivDeviceStatus'");
    target.ivDeviceStatus = finder.castView(view, R.id.iv_device_status, "field 'ivDeviceStatus'");
    view = finder.findRequiredView(source, R.id.rl_device_status, "field 'rlDeviceStatus' and method 'onViewClicked'");
    target.rlDeviceStatus = finder.castView(view, R.id.rl_device_status, "field 'rlDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'");
    target.rlMeBabyTitle = finder.castView(view, R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'");
    view = finder.findRequiredView(source, R.id.ximalaya_tab, "field 'ximalayaTab'");
    target.ximalayaTab = finder.castView(view, R.id.ximalaya_tab, "field 'ximalayaTab'");
    view = finder.findRequiredView(source, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'");
    target.imgXimalayaSearch = finder.castView(view, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'");
    view = finder.findRequiredView(source, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'");
    target.editFragmentSearchInput = finder.castView(view, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'");
    view = finder.findRequiredView(source, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch' and method 'onViewClicked'");
    target.rlXiMaLaYaContentSearch = finder.castView(view, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore' and method 'onViewClicked'");
    target.tvXiMaLaYaPlayMore = finder.castView(view, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew' and method 'onViewClicked'");
    target.tvXiMaLaYaMoreNew = finder.castView(view, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llXiMaLaYaMore, "field 'llXiMaLaYaMore'");
    target.llXiMaLaYaMore = finder.castView(view, R.id.llXiMaLaYaMore, "field 'llXiMaLaYaMore'");
    view = finder.findRequiredView(source, R.id.ximalaya_pager, "field 'ximalayaPager'");
    target.ximalayaPager = finder.castView(view, R.id.ximalaya_pager, "field 'ximalayaPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field assigned in bind, so the fragment keeps no references to these views after
    // unbinding; the click listeners are left on the views themselves.
    target.ivBack = null;
    target.ivDeviceStatus = null;
    target.rlDeviceStatus = null;
    target.rlMeBabyTitle = null;
    target.ximalayaTab = null;
    target.imgXimalayaSearch = null;
    target.editFragmentSearchInput = null;
    target.rlXiMaLaYaContentSearch = null;
    target.tvXiMaLaYaPlayMore = null;
    target.tvXiMaLaYaMoreNew = null;
    target.llXiMaLaYaMore = null;
    target.ximalayaPager = null;
  }
}
