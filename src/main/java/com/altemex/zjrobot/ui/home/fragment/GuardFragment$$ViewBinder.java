/*
 * Wires GuardFragment's layout views into its fields and sends clicks to its onClick. bind looks
 * up each required view in source through the Finder, casts it to the field's type and stores it
 * on the target. unbind sets those same ten fields back to null. Three views get a
 * DebouncingOnClickListener that forwards to target.onClick: the messages icon, the device-list
 * row and the manage-device icon. bind must run against an inflated layout, because
 * findRequiredView throws when an id is missing from source.
 */
package com.altemex.zjrobot.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.altemex.zjrobot.R;


/**
 * Typed on GuardFragment or a subclass, so it can write the fragment's package-private view fields
 * directly.
 */
public class GuardFragment$$ViewBinder<T extends GuardFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string is used only in the exception ButterKnife raises when the id is
     * absent or the view has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mIvPopDevices =
                finder.castView((View) finder.findRequiredView(source, R.id.iv_pop_devices, "field 'mIvPopDevices'"),
                        R.id.iv_pop_devices, "field 'mIvPopDevices'");
        // One local is reused for each clickable view, because those views need a listener as well
        // as, or instead of, a field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_messages, "field 'mIvMessages' and method 'onClick'");
        target.mIvMessages = finder.castView(view, R.id.iv_messages, "field 'mIvMessages'");
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a double tap starts one action. All three listeners call the same onClick,
        // which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlContainer =
                finder.castView((View) finder.findRequiredView(source, R.id.rl_title_container, "field 'mRlContainer'"), R.id.rl_title_container, "field 'mRlContainer'");
        target.mTvGuardTitle =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_guard_title, "field 'mTvGuardTitle'"), R.id.tv_guard_title, "field 'mTvGuardTitle'");
        target.mLlNoDevice = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_device, "field 'mLlNoDevice'"), R.id.ll_no_device, "field 'mLlNoDevice'");
        target.mLlNoInteract =
                finder.castView((View) finder.findRequiredView(source, R.id.ll_no_interact, "field 'mLlNoInteract'"), R.id.ll_no_interact, "field 'mLlNoInteract'");
        view = (View) finder.findRequiredView(source, R.id.rl_devices_list, "field 'mRlDevicesList' and method 'onClick'");
        target.mRlDevicesList = finder.castView(view, R.id.rl_devices_list, "field 'mRlDevicesList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvInteractList =
                finder.castView((View) finder.findRequiredView(source, R.id.rv_interact_list, "field 'mRvInteractList'"), R.id.rv_interact_list, "field 'mRvInteractList'");
        target.mXrvRefresh =
                finder.castView((View) finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'"), R.id.xrv_refresh, "field 'mXrvRefresh'");
        target.iv_messages_layout =
                finder.castView((View) finder.findRequiredView(source, R.id.iv_messages_layout, "field 'iv_messages_layout'"), R.id.iv_messages_layout,
                        "field 'iv_messages_layout'");
        // The manage-device icon is looked up only to attach the listener; the fragment keeps no
        // field for it, so unbind has nothing to clear.
        view = (View) finder.findRequiredView(source, R.id.iv_manage_device, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared, so the fragment stops referencing the old view tree; the click
     * listeners set in bind are not removed from their views.
     */
    @Override
    public void unbind(T target) {
        target.mIvPopDevices = (android.widget.ImageView) null;
        target.mIvMessages = (android.widget.ImageView) null;
        target.mRlContainer = (android.widget.RelativeLayout) null;
        target.mTvGuardTitle = (android.widget.TextView) null;
        target.mLlNoDevice = (android.widget.LinearLayout) null;
        target.mLlNoInteract = (android.widget.LinearLayout) null;
        target.mRlDevicesList = (android.widget.RelativeLayout) null;
        target.mRvInteractList = (android.support.v7.widget.RecyclerView) null;
        target.mXrvRefresh = (com.andview.refreshview.XRefreshView) null;
        target.iv_messages_layout = (android.widget.RelativeLayout) null;
    }
}
