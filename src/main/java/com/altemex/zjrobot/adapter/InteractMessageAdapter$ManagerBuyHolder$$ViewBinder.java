/*
 * Connects each field of a purchase-request row holder to its view inside an inflated item, and
 * later clears them. bind looks up seven ids in source through the Finder. findRequiredView treats
 * a missing id as an error and reports it with the quoted field description. castView then
 * converts each view to the field's declared type. unbind sets the same seven fields back to null,
 * so the holder no longer refers to the views.
 */
package com.altemex.zjrobot.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.view.CircleImageView;

public class InteractMessageAdapter$ManagerBuyHolder$$ViewBinder<T extends InteractMessageAdapter.ManagerBuyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.v_point, "field 'vPoint'");
    // vPoint is declared as a plain View, so the found view is stored without a castView step.
    target.vPoint = view;
    view = (View) finder.findRequiredView(source, R.id.manager_request_buy_img, "field 'manager_request_img'");
    // The field name manager_request_img differs from the id manager_request_buy_img: the quoted
    // text names the field, and the id names the view.
    target.manager_request_img = (CircleImageView) finder.castView(view, R.id.manager_request_buy_img, "field 'manager_request_img'");
    view = (View) finder.findRequiredView(source, R.id.manager_request_buy_title, "field 'manager_request_title'");
    target.manager_request_title = (TextView) finder.castView(view, R.id.manager_request_buy_title, "field 'manager_request_title'");
    view = (View) finder.findRequiredView(source, R.id.manager_request_buy_content, "field 'manager_request_content'");
    target.manager_request_content = (TextView) finder.castView(view, R.id.manager_request_buy_content, "field 'manager_request_content'");
    view = (View) finder.findRequiredView(source, R.id.manager_request_buy_button, "field 'manager_request_button'");
    target.manager_request_button = (TextView) finder.castView(view, R.id.manager_request_buy_button, "field 'manager_request_button'");
    view = (View) finder.findRequiredView(source, R.id.manager_request_buy_layout, "field 'manager_request_layout'");
    target.manager_request_layout = (RelativeLayout) finder.castView(view, R.id.manager_request_buy_layout, "field 'manager_request_layout'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.vPoint = null;
    target.manager_request_img = null;
    target.manager_request_title = null;
    target.manager_request_content = null;
    target.manager_request_button = null;
    target.manager_request_layout = null;
  }
}
