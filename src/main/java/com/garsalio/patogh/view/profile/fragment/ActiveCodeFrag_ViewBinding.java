/*
 * Sets and clears the three view fields of an ActiveCodeFrag from a given root view. The
 * constructor looks up each id in source, and unbind nulls both the fields and its own target
 * reference.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.widgets.DefaultEditText;
import com.garsalio.patogh.R;

public class ActiveCodeFrag_ViewBinding implements Unbinder {
  private ActiveCodeFrag target;

  public ActiveCodeFrag_ViewBinding(ActiveCodeFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found in source or the view is not of the
    // given class, naming the field in the message.
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", NestedScrollView.class);
    target.edt_active_code = Utils.findRequiredViewAsType(source, R.id.edt_active_code, "field 'edt_active_code'", DefaultEditText.class);
    target.btn_active_code = Utils.findRequiredViewAsType(source, R.id.btn_active_code, "field 'btn_active_code'", MaterialRippleLayout.class);
  }

  @Override
  public void unbind() {
    ActiveCodeFrag target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_parent = null;
    target.edt_active_code = null;
    target.btn_active_code = null;
  }
}
