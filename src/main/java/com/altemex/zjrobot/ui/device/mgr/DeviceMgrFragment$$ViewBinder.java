/*
 * Connects a DeviceMgrFragment to its layout. bind looks up each required view by resource id
 * through the Finder, casts it to the type of the matching field and stores it on the target. For
 * thirteen of those views it also installs a debounced listener that hands the tapped view to
 * target.onViewClicked. unbind sets the same thirty-two fields back to null. bind has to run
 * before the fragment reads any of these fields, since until then they are null.
 */
package com.altemex.zjrobot.ui.device.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

/**
 * T may be DeviceMgrFragment or a subclass. The fields are assigned directly, so in the fragment
 * they must stay non-private and keep the names used here.
 */
public class DeviceMgrFragment$$ViewBinder<T extends com.altemex.zjrobot.ui.device.mgr.DeviceMgrFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in a fixed sequence. The first id the Finder cannot find stops binding with
   * an error that carries that lookup's description, so the fields after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener receives the clicked view as its own
    // parameter, so reassigning this local later does not affect which view a click reports.
    View view;
    // A description that names both a field and 'onViewClicked' marks a view that also gets a
    // click listener right after the cast.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been posted
    // back through the main thread's queue, so a double tap cannot run onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is forwarded so that onViewClicked can pick its action by switching
          // on the view's id.
          target.onViewClicked(p0);
        }
      });
    // Display-only views get just the lookup and the cast, with no listener.
    view = finder.findRequiredView(source, R.id.tv_guard_title, "field 'mTvGuardTitle'");
    target.mTvGuardTitle = finder.castView(view, R.id.tv_guard_title, "field 'mTvGuardTitle'");
    view = finder.findRequiredView(source, R.id.iv_pop_devices, "field 'mIvPopDevices'");
    target.mIvPopDevices = finder.castView(view, R.id.iv_pop_devices, "field 'mIvPopDevices'");
    // The title container is clickable, but onViewClicked has no case for its id, so a tap here
    // falls through the switch with no action.
    view = finder.findRequiredView(source, R.id.rl_title_container, "field 'mRlTitleContainer' and method 'onViewClicked'");
    target.mRlTitleContainer = finder.castView(view, R.id.rl_title_container, "field 'mRlTitleContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Stored in the fragment's ImageView field; the avatar is later loaded into it with Glide.
    view = finder.findRequiredView(source, R.id.civ_device_avatar, "field 'mCivDeviceAvatar'");
    target.mCivDeviceAvatar = finder.castView(view, R.id.civ_device_avatar, "field 'mCivDeviceAvatar'");
    view = finder.findRequiredView(source, R.id.iv_unfold, "field 'mIvUnfold'");
    target.mIvUnfold = finder.castView(view, R.id.iv_unfold, "field 'mIvUnfold'");
    // The battery icon and the battery text are filled together later by
    // DeviceMgrUtils.showDeviceBatteryView.
    view = finder.findRequiredView(source, R.id.iv_device_battery, "field 'mIvDeviceBattery'");
    target.mIvDeviceBattery = finder.castView(view, R.id.iv_device_battery, "field 'mIvDeviceBattery'");
    view = finder.findRequiredView(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    target.mTvDeviceBattery = finder.castView(view, R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.rl_alarm_clock_mg, "field 'mRlAlarmClockMg' and method 'onViewClicked'");
    target.mRlAlarmClockMg = finder.castView(view, R.id.rl_alarm_clock_mg, "field 'mRlAlarmClockMg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bind_user_manage, "field 'mRlBindUserManage' and method 'onViewClicked'");
    target.mRlBindUserManage = finder.castView(view, R.id.rl_bind_user_manage, "field 'mRlBindUserManage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_shutdown, "field 'mIvShutdown'");
    target.mIvShutdown = finder.castView(view, R.id.iv_shutdown, "field 'mIvShutdown'");
    view = finder.findRequiredView(source, R.id.rl_shutdown, "field 'mRlShutdown' and method 'onViewClicked'");
    target.mRlShutdown = finder.castView(view, R.id.rl_shutdown, "field 'mRlShutdown'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // From here on, labels and rows come in pairs. The TextView is only stored, and only its
    // enclosing RelativeLayout row gets a listener.
    view = finder.findRequiredView(source, R.id.tv_child_clock, "field 'mTvChildClock'");
    target.mTvChildClock = finder.castView(view, R.id.tv_child_clock, "field 'mTvChildClock'");
    view = finder.findRequiredView(source, R.id.rl_child_clock, "field 'mRlChildClock' and method 'onViewClicked'");
    target.mRlChildClock = finder.castView(view, R.id.rl_child_clock, "field 'mRlChildClock'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_device_sleep, "field 'mTvDeviceSleep'");
    target.mTvDeviceSleep = finder.castView(view, R.id.tv_device_sleep, "field 'mTvDeviceSleep'");
    view = finder.findRequiredView(source, R.id.tv_device_sleep_time, "field 'mTvDeviceSleepTime'");
    target.mTvDeviceSleepTime = finder.castView(view, R.id.tv_device_sleep_time, "field 'mTvDeviceSleepTime'");
    view = finder.findRequiredView(source, R.id.iv_device_sleep, "field 'mIvDeviceSleep'");
    target.mIvDeviceSleep = finder.castView(view, R.id.iv_device_sleep, "field 'mIvDeviceSleep'");
    // A tap on the sleep row makes the fragment ask its presenter for the current sleep time
    // before any popup appears.
    view = finder.findRequiredView(source, R.id.rl_device_sleep, "field 'mRlDeviceSleep' and method 'onViewClicked'");
    target.mRlDeviceSleep = finder.castView(view, R.id.rl_device_sleep, "field 'mRlDeviceSleep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_wifi, "field 'mTvModifyWifi'");
    target.mTvModifyWifi = finder.castView(view, R.id.tv_modify_wifi, "field 'mTvModifyWifi'");
    view = finder.findRequiredView(source, R.id.rl_modify_wifi, "field 'mRlModifyWifi' and method 'onViewClicked'");
    target.mRlModifyWifi = finder.castView(view, R.id.rl_modify_wifi, "field 'mRlModifyWifi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_device_detail, "field 'mRlDeviceDetail' and method 'onViewClicked'");
    target.mRlDeviceDetail = finder.castView(view, R.id.rl_device_detail, "field 'mRlDeviceDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The fragment writes the same device name into this view and into the title view
    // mTvGuardTitle.
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_online_state, "field 'mTvDeviceOnlineState'");
    target.mTvDeviceOnlineState = finder.castView(view, R.id.tv_device_online_state, "field 'mTvDeviceOnlineState'");
    view = finder.findRequiredView(source, R.id.tv_shutdown, "field 'mTvShutdown'");
    target.mTvShutdown = finder.castView(view, R.id.tv_shutdown, "field 'mTvShutdown'");
    view = finder.findRequiredView(source, R.id.sv_have_device, "field 'mSvHaveDevice'");
    target.mSvHaveDevice = finder.castView(view, R.id.sv_have_device, "field 'mSvHaveDevice'");
    // castView is skipped because the field is declared as a plain View, so the found view is
    // stored as it is.
    view = finder.findRequiredView(source, R.id.view_shut_down, "field 'mViewShutDown'");
    target.mViewShutDown = view;
    // A tap on this row starts the device-picker flow in the fragment. That flow disables the row
    // until the picker closes or loading fails.
    view = finder.findRequiredView(source, R.id.rl_devices_list, "field 'mRlDevicesList' and method 'onViewClicked'");
    target.mRlDevicesList = finder.castView(view, R.id.rl_devices_list, "field 'mRlDevicesList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The add button is an ImageView, but it gets the same debounced listener as the rows.
    view = finder.findRequiredView(source, R.id.iv_add_device, "field 'mIvAddDevice' and method 'onViewClicked'");
    target.mIvAddDevice = finder.castView(view, R.id.iv_add_device, "field 'mIvAddDevice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_have_no_device, "field 'mLlHaveNoDevice'");
    target.mLlHaveNoDevice = finder.castView(view, R.id.ll_have_no_device, "field 'mLlHaveNoDevice'");
    // These two fields have no m prefix, and the names here must match the fragment's declarations
    // exactly.
    view = finder.findRequiredView(source, R.id.rl_define_faq, "field 'rlDefineFaq' and method 'onViewClicked'");
    target.rlDefineFaq = finder.castView(view, R.id.rl_define_faq, "field 'rlDefineFaq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // This is the last binding; after it returns, all thirty-two fields are set and the thirteen
    // listeners are in place.
    view = finder.findRequiredView(source, R.id.rl_me_baby, "field 'rlMeBaby' and method 'onViewClicked'");
    target.rlMeBaby = finder.castView(view, R.id.rl_me_baby, "field 'rlMeBaby'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the field references. The click listeners stay on the views and keep a reference
   * to target until those views are discarded.
   */
  @Override
  public void unbind(T target) {
    // The order follows bind, so a field added to one method can be checked line by line against
    // the other.
    target.mIvBack = null;
    target.mTvGuardTitle = null;
    target.mIvPopDevices = null;
    target.mRlTitleContainer = null;
    target.mCivDeviceAvatar = null;
    target.mIvUnfold = null;
    target.mIvDeviceBattery = null;
    target.mTvDeviceBattery = null;
    target.mLinearLayout = null;
    target.mRlAlarmClockMg = null;
    target.mRlBindUserManage = null;
    target.mIvShutdown = null;
    target.mRlShutdown = null;
    target.mTvChildClock = null;
    target.mRlChildClock = null;
    target.mTvDeviceSleep = null;
    target.mTvDeviceSleepTime = null;
    target.mIvDeviceSleep = null;
    target.mRlDeviceSleep = null;
    target.mTvModifyWifi = null;
    target.mRlModifyWifi = null;
    target.mRlDeviceDetail = null;
    target.mTvDeviceName = null;
    target.mTvDeviceOnlineState = null;
    target.mTvShutdown = null;
    target.mSvHaveDevice = null;
    target.mViewShutDown = null;
    target.mRlDevicesList = null;
    target.mIvAddDevice = null;
    target.mLlHaveNoDevice = null;
    target.rlDefineFaq = null;
    target.rlMeBaby = null;
  }
}
