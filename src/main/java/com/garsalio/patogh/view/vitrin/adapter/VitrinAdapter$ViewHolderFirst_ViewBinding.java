/*
 * Binds the new-books carousel holder to its DiscreteScrollView and to the text view with id
 * cat_all, which goes into the field all; unbind clears both once.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class VitrinAdapter$ViewHolderFirst_ViewBinding implements Unbinder {
  private VitrinAdapter.ViewHolderFirst target;

  public VitrinAdapter$ViewHolderFirst_ViewBinding(VitrinAdapter.ViewHolderFirst target,
      View source) {
    this.target = target;

    target.list_first = Utils.findRequiredViewAsType(source, R.id.list_first, "field 'list_first'", DiscreteScrollView.class);
    // The lookup searches only this row's view, so sharing the cat_all id with item rows does not
    // clash.
    target.all = Utils.findRequiredViewAsType(source, R.id.cat_all, "field 'all'", DefaultTextView.class);
  }

  @Override
  public void unbind() {
    VitrinAdapter.ViewHolderFirst target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_first = null;
    target.all = null;
  }
}
