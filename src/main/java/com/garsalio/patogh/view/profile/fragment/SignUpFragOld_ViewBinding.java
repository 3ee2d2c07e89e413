/*
 * Connects the view fields of SignUpFragOld to the views of an inflated layout and releases them
 * again. The constructor looks up each id in the source view with Utils.findRequiredViewAsType,
 * which throws an exception naming the field when a view is missing or has another type. unbind
 * clears the stored fragment reference and sets each bound field back to null. It can run only
 * once per binding, because a second call finds the reference already cleared and throws.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

public class SignUpFragOld_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are assigned; unbind sets it to null, which also marks the binding
   * as released.
   */
  private SignUpFragOld target;

  @UiThread
  public SignUpFragOld_ViewBinding(SignUpFragOld target, View source) {
    this.target = target;

    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", NestedScrollView.class);
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", DefaultEditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", DefaultEditText.class);
    target.edt_re_password = Utils.findRequiredViewAsType(source, R.id.edt_re_password, "field 'edt_re_password'", DefaultEditText.class);
    target.edt_phone_or_mail = Utils.findRequiredViewAsType(source, R.id.edt_phone_or_mail, "field 'edt_phone_or_mail'", DefaultEditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", MaterialRippleLayout.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", MaterialRippleLayout.class);
    // Every id here, txt_forgot_pass included, must exist in the source view hierarchy, or
    // construction fails.
    target.txt_forgot_pass = Utils.findRequiredViewAsType(source, R.id.txt_forgot_pass, "field 'txt_forgot_pass'", DefaultTextView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextInputLayout.class);
    target.re_pass = Utils.findRequiredViewAsType(source, R.id.re_pass, "field 're_pass'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call throws above rather than passing silently.
    this.target = null;

    target.layout_parent = null;
    target.edt_username = null;
    target.edt_password = null;
    target.edt_re_password = null;
    target.edt_phone_or_mail = null;
    target.btn_login = null;
    target.btn_register = null;
    target.txt_forgot_pass = null;
    target.pass = null;
    target.re_pass = null;
  }
}
