/*
 * Finds the four views of a category row inside the inflated row view and stores them in the
 * holder's fields, then clears those fields again on unbind. The constructor binds at once; unbind
 * can succeed only once per instance, because it drops its reference to the holder.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.jalletec.widgets.rounded_imageview.RoundedImageView;
import com.garsalio.patogh.R;

public class CategoryAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolderItem target;

  public CategoryAdapter$ViewHolderItem_ViewBinding(CategoryAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving the field null.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", MaterialRippleLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", DefaultTextViewBold.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", DefaultTextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.item = null;
    target.txt_title = null;
    target.txt_count = null;
  }
}
