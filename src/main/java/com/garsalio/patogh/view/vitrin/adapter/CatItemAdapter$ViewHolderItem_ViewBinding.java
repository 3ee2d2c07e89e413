/*
 * Binds the four views of CatItemAdapter.ViewHolderItem from its row layout and clears them again.
 * The constructor fails if an id is missing or its view has the wrong type, and it names the given
 * field in the message. unbind clears the target first and then its fields.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

public class CatItemAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private CatItemAdapter.ViewHolderItem target;

  public CatItemAdapter$ViewHolderItem_ViewBinding(CatItemAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", MaterialRippleLayout.class);
    target.txt_book_name = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'txt_book_name'", DefaultTextViewBold.class);
    target.txt_author_name = Utils.findRequiredViewAsType(source, R.id.txt_author_name, "field 'txt_author_name'", DefaultTextView.class);
  }

  @Override
  public void unbind() {
    CatItemAdapter.ViewHolderItem target = this.target;
    // Because target is nulled below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.item = null;
    target.txt_book_name = null;
    target.txt_author_name = null;
  }
}
