/*
 * Connects an author row holder to its views. The constructor finds the list and the two text
 * views in source by id and stores them in the holder's fields, and unbind sets those fields back
 * to null. ButterKnife.bind in the holder's constructor finds this class by name and runs its
 * constructor.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class VitrinAdapter$ViewHolderAuthor_ViewBinding implements Unbinder {
  private VitrinAdapter.ViewHolderAuthor target;

  public VitrinAdapter$ViewHolderAuthor_ViewBinding(VitrinAdapter.ViewHolderAuthor target,
      View source) {
    this.target = target;

    target.list_author = Utils.findRequiredViewAsType(source, R.id.list_author, "field 'list_author'", DiscreteScrollView.class);
    target.txt_author = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txt_author'", DefaultTextView.class);
    target.txt_description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txt_description'", DefaultTextView.class);
  }

  @Override
  public void unbind() {
    VitrinAdapter.ViewHolderAuthor target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_author = null;
    target.txt_author = null;
    target.txt_description = null;
  }
}
