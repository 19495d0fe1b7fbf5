/*
 * Binds the nine view fields of OverseaRegisterFragment and releases them. bind looks up each view
 * by its layout id in the given source and assigns it to the target. unbind clears the same nine
 * fields, so the fragment can use these fields only between the two calls.
 */
package com.altemex.zjrobot.ui.user;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

/**
 * {@link OverseaRegisterFragment} 的视图绑定类 {@link OverseaRegisterFragment$$ViewBinder}.
 */

public class OverseaRegisterFragment$$ViewBinder<T extends OverseaRegisterFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup passes a text naming the field to both findRequiredView and castView, for the
   * finder's report if the id is absent or the view has another type. castView gives back the
   * field's own type, such as TimeButton for btn_get_code.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.edit_account = finder.castView(finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'"), R.id.edit_account, "field 'edit_account'");
    target.edit_code = finder.castView(finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'"), R.id.edit_code, "field 'edit_code'");
    target.btn_get_code = finder.castView(finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'"), R.id.btn_get_code, "field 'btn_get_code'");
    target.edit_password = finder.castView(finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'"), R.id.edit_password, "field 'edit_password'");
    target.btn_delete = finder.castView(finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'"), R.id.btn_delete, "field 'btn_delete'");
    target.btn_show_passwd = finder.castView(finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'"), R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_regist = finder.castView(finder.findRequiredView(source, R.id.btn_regist, "field 'btn_regist'"), R.id.btn_regist, "field 'btn_regist'");
    target.text_login = finder.castView(finder.findRequiredView(source, R.id.text_login, "field 'text_login'"), R.id.text_login, "field 'text_login'");
    target.tv_zone = finder.castView(finder.findRequiredView(source, R.id.tv_zone, "field 'tv_zone'"), R.id.tv_zone, "field 'tv_zone'");
  }

  /**
   * Sets every field that bind filled back to null, so the target keeps no reference to the views
   * after release.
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
    target.tv_zone = null;
  }
}
