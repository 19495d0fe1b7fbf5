/*
 * Connects the eleven annotated view fields of ResetPasswordFragment to views found by id in a
 * source, and clears them again. bind looks up each id with findRequiredView, which fails if the
 * view is absent, and castView then casts it to the field's type. The description string names the
 * field in such a failure. unbind sets the same eleven fields to null so the fragment drops its
 * view references.
 */
package com.altemex.zjrobot.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair reuses the local view for one id. A missing id stops binding at that field, so
   * fields bound after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_show_passwd = finder.castView(view, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btn_regist'");
    target.btn_regist = finder.castView(view, R.id.btn_regist, "field 'btn_regist'");
    view = finder.findRequiredView(source, R.id.text_login, "field 'text_login'");
    target.text_login = finder.castView(view, R.id.text_login, "field 'text_login'");
    view = finder.findRequiredView(source, R.id.rl_zone, "field 'rl_zone'");
    target.rl_zone = finder.castView(view, R.id.rl_zone, "field 'rl_zone'");
    view = finder.findRequiredView(source, R.id.btn_down, "field 'btn_down'");
    target.btn_down = finder.castView(view, R.id.btn_down, "field 'btn_down'");
    view = finder.findRequiredView(source, R.id.tv_zone, "field 'tv_zone'");
    target.tv_zone = finder.castView(view, R.id.tv_zone, "field 'tv_zone'");
  }

  /**
   * Must mirror bind: a field bound there but not cleared here would keep its view after unbind.
   */
  @Override
  public void unbind(T target) {
    target.edit_account = null;
    target.edit_code = null;
    target.btn_get_code = null;
    target.edit_password = null;
    target.btn_delete = null;
    target.btn_show_passwd = null;
    target.btn_regist = null;
    target.text_login = null;
    target.rl_zone = null;
    target.btn_down = null;
    target.tv_zone = null;
  }
}
