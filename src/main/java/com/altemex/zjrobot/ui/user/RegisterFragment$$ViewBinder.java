/*
 * Binds the nine views of the registration screen onto the fields of a RegisterFragment and
 * releases them again, under ButterKnife's ViewBinder contract. bind looks each view up by its id
 * in source and casts it to the field's declared type. unbind clears the same fields, so the
 * target stops holding the views once its layout is gone.
 */
package com.altemex.zjrobot.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.view.TimeButton;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids fails at bind
   * time instead of leaving a null field. The quoted text names the field for that failure
   * message, and castView checks the found view against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edit_account = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'"), R.id.edit_account, "field 'edit_account'");
    target.edit_code = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'"), R.id.edit_code, "field 'edit_code'");
    target.btn_get_code = (TimeButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'"), R.id.btn_get_code, "field 'btn_get_code'");
    target.edit_password = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'"), R.id.edit_password, "field 'edit_password'");
    target.btn_delete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'"), R.id.btn_delete, "field 'btn_delete'");
    target.btn_show_passwd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'"), R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_regist = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_regist, "field 'btn_regist'"), R.id.btn_regist, "field 'btn_regist'");
    target.text_login = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_login, "field 'text_login'"), R.id.text_login, "field 'text_login'");
    target.text_abroad_account_regist = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_abroad_account_regist, "field 'text_abroad_account_regist'"), R.id.text_abroad_account_regist, "field 'text_abroad_account_regist'");
  }

  /**
   * Sets to null exactly the nine fields that bind assigned. Call it only after bind, with the
   * same target.
   */
  @Override public void unbind(T target) {
    target.edit_account = null;
    target.edit_code = null;
    target.btn_get_code = null;
    target.edit_password = null;
    target.btn_delete = null;
    target.btn_show_passwd = null;
    target.btn_regist = null;
    target.text_login = null;
    target.text_abroad_account_regist = null;
  }
}
