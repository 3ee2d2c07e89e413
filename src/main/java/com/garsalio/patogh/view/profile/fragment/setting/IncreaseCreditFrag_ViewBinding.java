/*
 * Binds six views of `IncreaseCreditFrag` by id into its package-visible fields and clears them
 * again. Each lookup goes through `findRequiredViewAsType`, which throws if the id is absent from
 * the layout or the view has another type, so the layout must contain all six. `unbind` nulls the
 * stored target first and then every field. A second call finds `target` null and throws
 * `IllegalStateException`, so each binding may be unbound once.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

public class IncreaseCreditFrag_ViewBinding implements Unbinder {
  private IncreaseCreditFrag target;

  /**
   * Runs once the fragment's layout has been inflated into `source`, and assigns the fields in the
   * order they are declared.
   */
  public IncreaseCreditFrag_ViewBinding(IncreaseCreditFrag target, View source) {
    this.target = target;

    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
    target.txt_credit = Utils.findRequiredViewAsType(source, R.id.txt_credit, "field 'txt_credit'", DefaultTextViewBold.class);
    target.btn_increase_credit = Utils.findRequiredViewAsType(source, R.id.btn_increase_credit, "field 'btn_increase_credit'", MaterialRippleLayout.class);
    target.edt_voucher = Utils.findRequiredViewAsType(source, R.id.edt_voucher, "field 'edt_voucher'", DefaultEditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", MaterialRippleLayout.class);
    target.btn_my_patogh_bon = Utils.findRequiredViewAsType(source, R.id.btn_my_patogh_bon, "field 'btn_my_patogh_bon'", MaterialRippleLayout.class);
  }

  @Override
  public void unbind() {
    IncreaseCreditFrag target = this.target;
    // The null check is the only guard against unbinding twice, because `target` is cleared right
    // after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_parent = null;
    target.txt_credit = null;
    target.btn_increase_credit = null;
    target.edt_voucher = null;
    target.btn_submit = null;
    target.btn_my_patogh_bon = null;
  }
}
