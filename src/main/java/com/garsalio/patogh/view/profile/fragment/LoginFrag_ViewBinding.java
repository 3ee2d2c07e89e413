/*
 * Attaches the login layout's seven views to a LoginFrag's fields by id and clears them again on
 * unbind. Every lookup is required and typed, so a missing id or a widget of another class makes
 * construction throw instead of leaving a field null. The constructor and unbind cover the same
 * seven fields, and unbind works once per instance.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

public class LoginFrag_ViewBinding implements Unbinder {
  private LoginFrag target;

  public LoginFrag_ViewBinding(LoginFrag target, View source) {
    this.target = target;

    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", NestedScrollView.class);
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", DefaultEditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", DefaultEditText.class);
    target.txt_forgot_pass = Utils.findRequiredViewAsType(source, R.id.txt_forgot_pass, "field 'txt_forgot_pass'", DefaultTextView.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", RippleView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", RippleView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    LoginFrag target = this.target;
    // Clearing target first means a repeat call throws IllegalStateException rather than nulling
    // the fragment's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_parent = null;
    target.edt_username = null;
    target.edt_password = null;
    target.txt_forgot_pass = null;
    target.btn_register = null;
    target.btn_login = null;
    target.pass = null;
  }
}
