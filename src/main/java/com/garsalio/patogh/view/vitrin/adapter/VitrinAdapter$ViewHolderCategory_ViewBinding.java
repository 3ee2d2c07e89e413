/*
 * Binds a category row's holder to its inner RecyclerView and its bold title view, and unbind
 * releases both; fillCategory in VitrinAdapter uses these fields.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

public class VitrinAdapter$ViewHolderCategory_ViewBinding implements Unbinder {
  private VitrinAdapter.ViewHolderCategory target;

  public VitrinAdapter$ViewHolderCategory_ViewBinding(VitrinAdapter.ViewHolderCategory target,
      View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.cat_name = Utils.findRequiredViewAsType(source, R.id.cat_name, "field 'cat_name'", DefaultTextViewBold.class);
  }

  @Override
  public void unbind() {
    VitrinAdapter.ViewHolderCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields, so a repeated unbind finds null and throws instead
    // of clearing twice.
    this.target = null;

    target.recycler = null;
    target.cat_name = null;
  }
}
