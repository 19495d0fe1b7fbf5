/*
 * Connects PayResultActivity's layout to its fields. bind looks up each required view by id in the
 * given source, casts it to the field's type and stores it on the target. It also hooks the back
 * icon and the complete button to the target's onClick. unbind clears the same eight fields so the
 * activity stops holding the views. bind must run after the layout is set, or the lookups fail.
 */
package com.altemex.zjrobot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.zjrobot.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error that findRequiredView or castView raise
    // when the id is absent or has another type, naming the field and method that needed it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap on the back
    // icon calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAlbumTitle = finder.castView(finder.findRequiredView(source, R.id.tv_album_title, "field 'tvAlbumTitle'"), R.id.tv_album_title, "field 'tvAlbumTitle'");
    target.rlTitleContainer = finder.castView(finder.findRequiredView(source, R.id.rl_title_container, "field 'rlTitleContainer'"), R.id.rl_title_container, "field 'rlTitleContainer'");
    target.payResultImg = finder.castView(finder.findRequiredView(source, R.id.pay_result_img, "field 'payResultImg'"), R.id.pay_result_img, "field 'payResultImg'");
    target.payResult = finder.castView(finder.findRequiredView(source, R.id.pay_result, "field 'payResult'"), R.id.pay_result, "field 'payResult'");
    target.payResultNum = finder.castView(finder.findRequiredView(source, R.id.pay_result_num, "field 'payResultNum'"), R.id.pay_result_num, "field 'payResultNum'");
    target.payResultPaytype = finder.castView(finder.findRequiredView(source, R.id.pay_result_paytype, "field 'payResultPaytype'"), R.id.pay_result_paytype, "field 'payResultPaytype'");
    // The complete button is wired the same way as the back icon; onClick tells the two apart by
    // view id.
    view = finder.findRequiredView(source, R.id.pay_result_complete, "field 'payResultComplete' and method 'onClick'");
    target.payResultComplete = finder.castView(view, R.id.pay_result_complete, "field 'payResultComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set; any later use of these fields in the activity would throw.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvAlbumTitle = null;
    target.rlTitleContainer = null;
    target.payResultImg = null;
    target.payResult = null;
    target.payResultNum = null;
    target.payResultPaytype = null;
    target.payResultComplete = null;
  }
}
