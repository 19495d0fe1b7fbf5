/*
 * Connects the seven fields of a text-message row holder to views found by id inside an inflated
 * item, and clears them again. bind takes each view from source through the Finder, requiring it
 * to exist, and casts it to the field's type. unbind nulls the same fields in the same order, so
 * the holder drops its view references.
 */
package com.altemex.zjrobot.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class InteractMessageAdapter$MessageHolder$$ViewBinder<T extends InteractMessageAdapter.MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.v_point, "field 'vPoint'");
    // No cast is needed here because vPoint is a plain View field.
    target.vPoint = view;
    view = (View) finder.findRequiredView(source, R.id.tv_message_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_message_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_message_summary, "field 'tvSummary'");
    target.tvSummary = (TextView) finder.castView(view, R.id.tv_message_summary, "field 'tvSummary'");
    view = (View) finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");
    // The id tv_message_layout belongs to a LinearLayout, which is the row's clickable body, even
    // though its name starts like the text views.
    view = (View) finder.findRequiredView(source, R.id.tv_message_layout, "field 'tvMessageLayout'");
    target.tvMessageLayout = (LinearLayout) finder.castView(view, R.id.tv_message_layout, "field 'tvMessageLayout'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.vPoint = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvSummary = null;
    target.tvMore = null;
    target.tvMessageLayout = null;
  }
}
