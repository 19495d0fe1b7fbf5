/*
 * Looks up each view that AudioMainFragment needs in the given source by resource id, stores it in
 * the matching fragment field and attaches click listeners that forward taps to the fragment's
 * onClick and onViewClicked. bind must run before the fragment touches any of these fields. unbind
 * clears the same fields so that the fragment stops holding the view hierarchy.
 */
package com.altemex.zjrobot.ui.home.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pay.unisound.mzbanner.MZBannerView;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.view.ExpandGridView;

/**
 * The type parameter lets this binder fill AudioMainFragment or any subclass, since it only writes
 * fields and calls methods that AudioMainFragment declares.
 */
public class AudioMainFragment$$ViewBinder<T extends AudioMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field is written straight after its own lookup,
    // so the order of the pairs does not matter.
    View view;
    // findRequiredView fails with an exception when the id is not present in source. The quoted
    // text names the field and methods that needed the view, so the error message points at them.
    view = finder.findRequiredView(source, R.id.iv_device_status, "field 'mIvDeviceStatus' and method 'onClick'");
    // castView converts the found view to the field's declared type; the quoted field name labels
    // the error if the view is of another type.
    target.mIvDeviceStatus = finder.castView(view, R.id.iv_device_status, "field 'mIvDeviceStatus'");
    // ButterKnife's debouncing listener lets one tap through and drops further taps on bound views
    // until the main thread has handled it, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_device_head, "field 'mIvDeviceHead'");
    target.mIvDeviceHead = finder.castView(view, R.id.iv_device_head, "field 'mIvDeviceHead'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'");
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gv_category'");
    target.gv_category = finder.castView(view, R.id.gv_category, "field 'gv_category'");
    view = finder.findRequiredView(source, R.id.lv_album, "field 'lv_album'");
    target.lv_album = finder.castView(view, R.id.lv_album, "field 'lv_album'");
    view = finder.findRequiredView(source, R.id.iv_manage_device, "field 'mIvManageDevice', method 'onClick', and method 'onViewClicked'");
    target.mIvManageDevice = finder.castView(view, R.id.iv_manage_device, "field 'mIvManageDevice'");
    // This view has two handlers: onClick runs first and opens the add-device popup, then
    // onViewClicked runs, whose branch for this id does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search_bar, "field 'mRlSearchBar' and method 'onViewClicked'");
    target.mRlSearchBar = finder.castView(view, R.id.rl_search_bar, "field 'mRlSearchBar'");
    // The search bar only reaches onViewClicked, which opens the search page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_status, "field 'mRlDeviceStatus' and method 'onClick'");
    target.mRlDeviceStatus = finder.castView(view, R.id.rl_device_status, "field 'mRlDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_battery, "field 'mRlDeviceBattery'");
    target.mRlDeviceBattery = finder.castView(view, R.id.rl_device_battery, "field 'mRlDeviceBattery'");
    view = finder.findRequiredView(source, R.id.rl_device_name, "field 'mRlDeviceName'");
    target.mRlDeviceName = finder.castView(view, R.id.rl_device_name, "field 'mRlDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_add_device, "field 'mTvAddDevice'");
    target.mTvAddDevice = finder.castView(view, R.id.tv_add_device, "field 'mTvAddDevice'");
    view = finder.findRequiredView(source, R.id.rl_device, "field 'mRlDevice' and method 'onClick'");
    target.mRlDevice = finder.castView(view, R.id.rl_device, "field 'mRlDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_manage, "field 'mIvManage'");
    target.mIvManage = finder.castView(view, R.id.iv_manage, "field 'mIvManage'");
    view = finder.findRequiredView(source, R.id.fl_head_img, "field 'mFlHeadImg'");
    target.mFlHeadImg = finder.castView(view, R.id.fl_head_img, "field 'mFlHeadImg'");
    view = finder.findRequiredView(source, R.id.iv_device_status_point, "field 'mIvDeviceStatusPoint'");
    target.mIvDeviceStatusPoint = finder.castView(view, R.id.iv_device_status_point, "field 'mIvDeviceStatusPoint'");
    // rl_device_nobind is cast to TextView, the type its field declares.
    view = finder.findRequiredView(source, R.id.rl_device_nobind, "field 'rl_device_nobind'");
    target.rl_device_nobind = finder.castView(view, R.id.rl_device_nobind, "field 'rl_device_nobind'");
    // The banner field has a generic element type; the cast fills it with whatever MZBannerView
    // the layout inflated.
    view = finder.findRequiredView(source, R.id.mz_banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.mz_banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.rl_add_device, "field 'mRlAddDevice' and method 'onClick'");
    target.mRlAddDevice = finder.castView(view, R.id.rl_add_device, "field 'mRlAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.hsv_scroll, "field 'hsvScroll'");
    target.hsvScroll = finder.castView(view, R.id.hsv_scroll, "field 'hsvScroll'");
    view = finder.findRequiredView(source, R.id.sv_story, "field 'svStory'");
    target.svStory = finder.castView(view, R.id.sv_story, "field 'svStory'");
    view = finder.findRequiredView(source, R.id.tv_baby_tips, "field 'mTvBabyTips' and method 'onViewClicked'");
    target.mTvBabyTips = finder.castView(view, R.id.tv_baby_tips, "field 'mTvBabyTips'");
    // The baby-tips label forwards only to onViewClicked, which records an analytics event and
    // opens the baby list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvDeviceStatus = null;
    target.mIvDeviceHead = null;
    target.mTvDeviceName = null;
    target.gv_category = null;
    target.lv_album = null;
    target.mIvManageDevice = null;
    target.mRlSearchBar = null;
    target.mRlDeviceStatus = null;
    target.mRlDeviceBattery = null;
    target.mRlDeviceName = null;
    target.mTvAddDevice = null;
    target.mRlDevice = null;
    target.mIvManage = null;
    target.mFlHeadImg = null;
    target.mIvDeviceStatusPoint = null;
    target.rl_device_nobind = null;
    target.bannerView = null;
    target.mRlAddDevice = null;
    target.mEtSearch = null;
    target.hsvScroll = null;
    target.svStory = null;
    target.mTvBabyTips = null;
  }
}
