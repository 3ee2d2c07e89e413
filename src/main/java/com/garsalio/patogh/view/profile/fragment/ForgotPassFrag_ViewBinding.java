/*
 * Looks up the recovery form's two inputs and two clickable texts by id in the root view, assigns
 * them to a ForgotPassFrag, and clears those fields on unbind. Each lookup throws if the view is
 * missing or is of another class.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

public class ForgotPassFrag_ViewBinding implements Unbinder {
  private ForgotPassFrag target;

  public ForgotPassFrag_ViewBinding(ForgotPassFrag target, View source) {
    this.target = target;

    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", DefaultEditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", DefaultEditText.class);
    target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", DefaultTextView.class);
    target.txt_back = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txt_back'", DefaultTextView.class);
  }

  @Override
  public void unbind() {
    ForgotPassFrag target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_email = null;
    target.edt_mobile = null;
    target.txt_submit = null;
    target.txt_back = null;
  }
}
