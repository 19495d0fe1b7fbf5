/*
 * Binds the seven widget fields of a LoginFragment to views in its layout and clears them again.
 * bind resolves each id through the Finder as a required view, then casts it to the field's
 * declared type, passing a field description for error messages. unbind sets the same seven fields
 * back to null so the fragment holds no view references after its view is gone.
 */
package com.altemex.zjrobot.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.zjrobot.R;

public class LoginFragment$$ViewBinder<T extends com.altemex.zjrobot.ui.user.LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The target's fields are package-private, which lets this class in the same package assign them
   * directly; each lookup is independent of the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = (EditText) finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = (View) finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = (EditText) finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = (ImageView) finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view = (View) finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_show_passwd = (ImageView) finder.castView(view, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = (Button) finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = (View) finder.findRequiredView(source, R.id.text_regist_account, "field 'text_regist_account'");
    target.text_regist_account = (TextView) finder.castView(view, R.id.text_regist_account, "field 'text_regist_account'");
    view = (View) finder.findRequiredView(source, R.id.text_reset_password, "field 'text_reset_password'");
    target.text_reset_password = (TextView) finder.castView(view, R.id.text_reset_password, "field 'text_reset_password'");
  }

  /**
   * Must clear every field that bind sets; a field added to bind but not here would keep its view
   * referenced.
   */
  @Override public void unbind(T target) {
    target.edit_account = null;
    target.edit_password = null;
    target.btn_delete = null;
    target.btn_show_passwd = null;
    target.btn_login = null;
    target.text_regist_account = null;
    target.text_reset_password = null;
  }
}
