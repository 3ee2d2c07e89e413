/*
 * Connects the view fields of SignUpFrag, including the first- and last-name inputs, to the views
 * of an inflated layout and later releases them. The constructor resolves each id in the source
 * view through Utils.findRequiredViewAsType, which throws an exception naming the field if a view
 * is absent or of the wrong type. unbind drops the fragment reference and nulls every bound field,
 * and it throws on a second call because the reference is already gone.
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
import com.garsalio.patogh.R;

public class SignUpFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the binding as released.
   */
  private SignUpFrag target;

  @UiThread
  public SignUpFrag_ViewBinding(SignUpFrag target, View source) {
    this.target = target;

    // Each lookup must succeed in turn; a missing id stops construction at that field, so later
    // fields stay unassigned.
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", NestedScrollView.class);
    target.edt_fname = Utils.findRequiredViewAsType(source, R.id.edt_fname, "field 'edt_fname'", DefaultEditText.class);
    target.edt_lname = Utils.findRequiredViewAsType(source, R.id.edt_lname, "field 'edt_lname'", DefaultEditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", DefaultEditText.class);
    target.edt_re_password = Utils.findRequiredViewAsType(source, R.id.edt_re_password, "field 'edt_re_password'", DefaultEditText.class);
    target.edt_phone_or_mail = Utils.findRequiredViewAsType(source, R.id.edt_phone_or_mail, "field 'edt_phone_or_mail'", DefaultEditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", MaterialRippleLayout.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", MaterialRippleLayout.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextInputLayout.class);
    target.re_pass = Utils.findRequiredViewAsType(source, R.id.re_pass, "field 're_pass'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so calling unbind again reaches the exception above.
    this.target = null;

    target.layout_parent = null;
    target.edt_fname = null;
    target.edt_lname = null;
    target.edt_password = null;
    target.edt_re_password = null;
    target.edt_phone_or_mail = null;
    target.btn_login = null;
    target.btn_register = null;
    target.pass = null;
    target.re_pass = null;
  }
}
